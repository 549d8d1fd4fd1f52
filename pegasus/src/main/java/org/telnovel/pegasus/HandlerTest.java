package org.telnovel.pegasus;

import java.io.File;
import java.io.IOException;

import org.telnovel.desktop.data.transfer.BundleReader;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

/**
 * A class to test reading a bundle and printing its workflow language
 */
public class HandlerTest {

	/**
	 * Reads the bundle named by the first argument and prints its language. Both exception types are
	 * only printed, so a bad bundle never stops the program with an error status.
	 */
	public static void main(String[] args) {
		
		File zip = new File(args[0]);
		try {
			// The second reader argument is passed as null.
			BundleReader br = new BundleReader(zip,null);
			br.getTransferSignature();
			System.out.println(br.getLanguage());
		} catch (TELNOVELDesktopIOException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		

	}
}
