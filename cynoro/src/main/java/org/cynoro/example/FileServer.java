package org.cynoro.example;

import java.io.File;

import org.cynoro.http.HttpPeer;
import org.cynoro.http.target.DirectoryTarget;
import org.cynoro.http.target.MemoryTarget;

/**
 * Serves a directory at / and keeps PUT resources in memory under /mem.
 * Usage: FileServer port directory [address, default 127.0.0.1]
 */
public class FileServer {

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: FileServer port directory [address]");
			System.exit(1);
		}
		HttpPeer peer = new HttpPeer();
		peer.addTarget(new DirectoryTarget("", new File(args[1])));
		peer.addTarget(new MemoryTarget("/mem"));
		String host = args.length > 2 ? args[2] : "127.0.0.1";
		int port = peer.start(host, Integer.parseInt(args[0]));
		System.out.println("serving " + args[1] + " on http://" + host + ":" + port + "/ and memory under /mem/");
	}
}
