package org.cynoro.http.view;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Stew is a light-weight templating engine. Variables are included in the document like
 * ${var} and are resolved by keys in the given map.
 * 
 * Loops may be performed over an array (arr) or collection, as:
 * ${for val in arr} content / ${val} ${end} 
 * ${val} may be any string from the map or a key to it
 * 
 * Conditionals may be performed like:
 * ${if condition} content ${else} other content ${fi}
 * ${condition} is a boolean value from the map keyed by the string name in the conditional
 * 
 * Parsing can be paused with ${suspend} and continued with ${resume}, and other templates
 * can be pulled in with ${include path}.
 * 
 * The token start symbol may be changed to reduce potential conflicts
 * with document contents.
 * 
 *
 */
public class Stew {

	public static final String STEW_TEMPLATE_DIR = "stew.template.dir";
	private static Logger log = Logger.getLogger("Stew");
	private String tokenStart;
	private String fullTokenStart;
	/**
	 * A short token such as $name ends at the next space, which is consumed. The braced form ends
	 * at '}'.
	 */
	private String tokenEnd = " ";
	private String fullTokenEnd = "}";
	/**
	 * Depths count every opening tag, even ones that failed and pushed nothing, so a closing tag
	 * pops only when its depth equals the stack size.
	 */
	private int conditionalDepth = 0;
	private int loopDepth = 0;
	private int currentLine = 1;
	private boolean suspended = false;
	
	private List<Collector> loops = new ArrayList<Collector>();
	private List<Boolean> conditionals = new ArrayList<Boolean>();	
	private StringBuilder builder = new StringBuilder();
	
	/**
	 * Constructs a stew instance with the given token start
	 */
	public Stew(String tokenStart) {
		this.tokenStart = tokenStart;
		fullTokenStart = this.tokenStart + "{";
	}
	
	/**
	 * Constructs a default stew instance with the default token start "$"
	 */
	public Stew() {
		this("$");
	}

	/**
	 * An instance keeps parse state in fields and clears it after each call, so it renders one
	 * template at a time.
	 */
	public String stew(InputStream in, Map<String, Object> variables) throws IOException {
		transform(in, variables);
		String ret = builder.toString();
		reset();
		return ret;
	}
	
	/**
	 * Loads the content from the path and transforms it with the given map
	 * @param path - the resource path
	 * @param variables - the variable map
	 * @return the transformed document as a string
	 * @throws IOException
	 */
	public String stew(String path, Map<String, Object> variables) throws IOException {
		transform(path, variables);
		String ret = builder.toString();
		reset();
		return ret;
	}
	
	private void transform(String path, Map<String, Object> variables) throws IOException {
		InputStream in = getInputStream(path);
		// A template that cannot be loaded renders as an empty string.
		if(in == null) return;
		try(in) {
			transform(in, variables);
		}
	}
	
	/**
	 * Transforms the stream with the given variable map.
	 * Cursor does not return to the beginning of the stream after transformation.
	 * @param variables - the map containing variable mappings
	 * @throws IOException
	 */
	private void transform(InputStream in, Map<String, Object> variables) throws IOException {
		if(variables == null) variables = new HashMap<String, Object>();
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line = null;
		
		while((line = reader.readLine()) != null){
			// Whitespace-only lines are dropped from the output, and others get their newline
			// back. Tokens never span lines.
			if(line.trim().length() > 0) readLine(line + "\n", variables);
			// Skipped lines still count, so logged line numbers follow the source.
			currentLine++;
		}
	}
	
	/**
	 * Appends the line to the appropriate string builder using variables from the map
	 * @param line
	 */
	private void append(String line) {
		
		// first check conditionals; must all be true to print. If any one is false, don't print.
		boolean print = true;
		for(int i=conditionals.size()-1; i>=0; i--) {
			Boolean conditional = conditionals.get(i);
			if(!conditional) {
				print = false;
				break;
			}
		}
		
		if(!print) return;
		
		// next, attempt to get loop, otherwise use builder
		if(loops.size() > 0) loops.get(loops.size() - 1).append(line);
		else builder.append(line);
	}
	
	private void reset() {
		
		conditionalDepth = 0;
		loopDepth = 0;
		currentLine = 1;
		suspended = false;
		builder = new StringBuilder();
		loops.clear();
		conditionals.clear();
	}

	/**
	 * Parses the line to search for variable tags and resolve values from the map
	 * @param line - the line to parse
	 * @param variables - the map to consult for variable/value mappings
	 */
	private void readLine(String line, Map<String, Object> variables) {
		
		int start = 0;
		int ts = line.indexOf(tokenStart);
		
		while(ts >= 0) {
			
			if(ts > start) append(line.substring(start, ts));
			
			int next = ts+1;
			String currStartToken = tokenStart;
			String currEndToken = tokenEnd;
			int te;
			
			if(line.length() > next && line.charAt(next) != '{') te = line.indexOf(" ", ts);
			else {
				te = line.indexOf(fullTokenEnd, ts);
				currStartToken = fullTokenStart;
				currEndToken = fullTokenEnd;
			}

			if(te >= 0) {
				String prop = line.substring(ts + currStartToken.length(), te);
				String val = getVariable(prop, variables, ts + currStartToken.length());
				// Unresolved tokens are written back verbatim, e.g. "${x}" stays when x is
				// unmapped. This passes text through while suspended and keeps loop aliases until
				// replay.
				if(val != null) append(val);
				else append(currStartToken + prop + currEndToken);
				start = te + currEndToken.length();
			}
			else {
				// Without an end token only the start token is emitted, and scanning resumes right
				// after it.
				append(currStartToken);
				log.info(getPos(ts) + "Could not find end token in line. This could signify an error");
				start = ts + currStartToken.length();
			}
			ts = line.indexOf(tokenStart, start);
		}
		
		if(line.length() > start)
			append(line.substring(start, line.length()));
	}

	private String getVariable(String key, Map<String, Object> map, int pos) {
		
		key = key.trim();
		String val = null;
		// Resume is checked before the suspended test because it is the only tag honoured while
		// suspended.
		if(key.equals("resume")) {
			if(!suspended) log.info(getPos(pos) + "unexpected 'resume' tag");
			else {
				suspended = false;
				val = "";
			}
		}
		
		// if suspended, break early since this method is only used to identify and resume a suspended state
		if(suspended) return null;
		
		// include an external template
		if(key.startsWith("include")) {
			// Tags are matched by prefix, so a plain variable whose name begins with include, for
			// or if is parsed as that tag. The included template writes into the same output and
			// shares the variables and nesting state.
			String inc = key.substring(7, key.length()).trim();
			
			InputStream in = getInputStream(inc);
			if(in != null) {
				try(in) {
					transform(in, map);
					// then set result equal to empty string
					val = "";
				} catch (IOException e) {
					log.info(getPos(pos) + "error running transform on:" + inc);
				}
			} else {
				log.info(getPos(pos) + "failed to load external template:" + inc);
			}
		}
		else if(key.startsWith("for")) {
			String[] args = key.split("\\s+");
			if(args.length == 4 && "for".equals(args[0]) && "in".equals(args[2])) {
				String var = args[3];
				String alias = args[1];
				Object o = map.get(var);
				if(o != null) {
					if(o.getClass().isArray() || o instanceof Collection) {
						Collection c;
						// Arrays, including primitive ones, are copied into a list by reflection.
						if(o.getClass().isArray()) {
							int len = Array.getLength(o);
							List l = new ArrayList();
							for(int i=0; i<len; i++) {
								l.add(Array.get(o, i));
							}
							c = l;
						}
						else {
							c = (Collection)o;
						}
						// Text up to the matching end is collected rather than written, then
						// replayed once per element.
						loops.add(new Collector(c, alias));
						val = "";
					}
					else
						log.info(getPos(pos) + "loop is defined but value is not an array or collection");
				}
				else
					log.info(getPos(pos) + "Could not find object in map with key:" + var);
			}
			else
				log.info(getPos(pos) + "Potential error in loop syntax:" + key);
			
			// Counted even when the loop could not start, so its end is logged and ignored.
			loopDepth++;
		}
		else if(key.equals("end")) {
			loopDepth--;
			if(loops.size() > 0 && loopDepth + 1 == loops.size()) {
				// The collector is removed, and the depth lowered, before replay so the replayed
				// text goes to the enclosing loop or main output, not back into itself, and loops
				// opened in it meet their own ends.
				Collector cm = loops.remove(loops.size() -1 );
				cm.buildString(map);
				val = "";
			}
			else log.info(getPos(pos) + "Unexpected end of loop.");
		}
		else if(key.startsWith("if")) {
			String var = key.substring(2, key.length()).trim();
			Object bool = map.get(var);
			// For a non-Boolean, nothing is pushed. The tag is written back verbatim, the body
			// prints unconditionally, and the later fi only lowers the depth.
			if(bool != null && bool instanceof Boolean) {
				Boolean b = (Boolean)bool;
				// Conditions inside a loop body are evaluated once while the body is collected,
				// not per element.
				conditionals.add(b);
				val = "";
			}
			else log.info(getPos(pos) + "Variable for 'if' statement is not a boolean.");
			conditionalDepth++;
		}
		else if(key.equals("fi")) {
			if(conditionals.size() > 0 && conditionalDepth == conditionals.size()) {
				conditionals.remove(conditionals.size() - 1);
				val = "";
			}
			else log.info(getPos(pos) + "unexpected 'fi' tag.");
			conditionalDepth--;
		}
		else if(key.equals("else")) {
			if(conditionals.size() > 0 && conditionalDepth == conditionals.size()){
				// Flips the innermost condition. Output needs every enclosing condition true.
				boolean b = conditionals.get(conditionals.size() - 1).booleanValue();
				conditionals.remove(conditionals.size() - 1);
				conditionals.add(!b);
				val = "";
			}
			else log.info(getPos(pos) + "unexpected 'else' tag");
		}
		else if(key.equals("suspend")) {
			if(suspended) log.info(getPos(pos) + "unexpected 'suspend' tag");
			else {
				// Until resume, every tag is written back unresolved.
				suspended = true;
				val = "";
			}
		}
		else {
			// plain variable lookup
			Object o = map.get(key);
			if(o != null) val = o.toString();
			else log.info(getPos(pos) + "no variable mapped to key:" + key);
		}
		return val;
	}
	
	/**
	 * Attempts to load the resource from the directory named by the template dir system property.
	 * If this fails, then tries loading from the file system relative to the current working directory.
	 * If this fails, then attempts to load the resource from the classpath.
	 * @param path - the resource path
	 * @return the stream, or null if loading failed
	 */
	protected InputStream getInputStream(String path) {
		
		try {
			
			String dir = System.getProperty(STEW_TEMPLATE_DIR);
			if(dir != null) {
				File f = new File(dir);
				if(f.exists() && f.isDirectory()) {
					// Each path component must exist with non-zero length, otherwise the next
					// location is tried.
					String[] comps = path.split("/");
					for(String comp : comps) {
						f = new File(f, comp);
						if(!f.exists() || f.length() == 0) {
							f = null;
							break;
						}
					}
					if(f != null) return new FileInputStream(f);
				}
			}
			
			// attemp to load in local dir
			File f = new File(path.replace("/", File.separator));
			if(f.exists() && f.length() > 0) return new FileInputStream(f);
			
			// attempt to load in package
			return Stew.class.getResourceAsStream(path);
			
		} catch (Exception e) {
			// Any failure is logged and yields null.
			log.info("error loading path:" + e.getMessage());
		}
		return null;
	}

	private String getPos(int pos){
		return "[line:" + currentLine + " position:" + pos + "] ";
	}
	
	private class Collector {
		
		private Collection c;
		private String alias;
		private StringBuilder stringBuilder = new StringBuilder();
		
		private Collector(Collection c, String alias) {
			this.c = c;
			this.alias = alias;
		}
		
		public void append(String s){
			stringBuilder.append(s);
		}
		
		public void buildString(Map<String, Object> map) {
			String line = stringBuilder.toString();
			for(Object o : c) {
				// The alias is bound only during replay and removed afterwards, which also removes
				// any outer variable of the same name.
				map.put(alias, o);
				readLine(line, map);
				map.remove(alias);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		
		Stew stew = new Stew();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("willing", true);
		map.put("able", true);
		map.put("pink", false);
		
		
		// The demo template is one line, as its parts are joined without newlines. With these
		// values it prints "<p>Hello</p>", the suspended tag verbatim, then "<p>willing and
		// able</p>".
		System.out.println(stew.stew(new ByteArrayInputStream(temp.getBytes()), map));

		map = new HashMap<String, Object>();
		map.put("title", "Options");
		map.put("methods", Arrays.asList(new String[]{"GET", "PUT", "POST"}));
		try {
			String val = stew.stew("/templates/options.stew", map);
			System.out.println(val);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	static String temp = "<p>Hello</p>"
		+ "${if willing}"
		+ "${suspend}"
		+ "${this content should not be parsed}"
		+ "${resume}"
		+ "${if able}"
		+ "${if pink}"
		+ "<p>willing and able and pink</p>"
		+ "${else}"
		+ "<p>willing and able</p>"
		+ "${fi}"
		+ "${else}"
		+ "<p>willing but not able</p>"
		+ "${fi}"
		+ "${else}"
		+ "<p>not willing</p>"
		+ "${fi}";
}
