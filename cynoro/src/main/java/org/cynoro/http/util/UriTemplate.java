/*
 * Provides regular expressions for picking variables out of a URI template and splitting a
 * variable expression into operator, argument and name, plus URL encoding of substituted values.
 * Op is the base for operators that compute a string from variable lists and the text built so
 * far.
 */
package org.cynoro.http.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class used to parse URI templates.
 *
 */
public class UriTemplate {

    public static abstract class Op {
        private String name;
        private boolean multiple = false;

        public Op(String name, boolean multiple) {
            this.name = name;
            this.multiple = multiple;
        }

        public Op(String name) {
            this(name, false);
        }

        public String getName() {
            return name;
        }

        public abstract String eval(Map<String, List<String>> vars, String current);

    }


    /**
     * Matches one brace-delimited expression with no nested braces, such as "{var}".
     */
    private static final Pattern variable = Pattern.compile("\\{[^{}]+\\}");
    /**
     * For "-join|&|a" the groups are "join", "&" and "a"; for a bare "var" the first two groups
     * are null and the third is "var".
     */
    protected static final Pattern template =
            Pattern.compile("(?:-([a-zA-Z]+)\\|)?(?:([^\\|]+)\\|)?([a-zA-Z_0-9.-]*)");

    /**
     * Uses form encoding, so a space becomes "+" and "/" becomes "%2F".
     */
    public String preProcess(String variableValue) {
        try {
            return URLEncoder.encode(variableValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // unlikely to happen.
            return variableValue;
        }
    }

       public List<String> preProcess(List<String> variableValues) {
        List<String> ret = new ArrayList<String>();
        for (String variableValue : variableValues) {
            ret.add(preProcess(variableValue));
        }
        return ret;
    }


    public static void main(String[] args) {

        String var = "var";
        String temp = "http://www/{" + var + "}/bla";
        Matcher m = variable.matcher(temp);

        List<String> vars = new ArrayList<String>();

        while (m.find()) {
            String got = m.group();
            // Strips the surrounding braces before the expression is split by the template
            // pattern.
            got = got.substring(1, got.length() - 1);
            System.out.println("UriTemplate.main got variable:" + got);
            vars.add(got);
        }

        for (String varName : vars) {
            m = template.matcher(varName);
            if (m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) {
                    System.out.println("group " + i + "=" + m.group(i));
                }
            }
        }
    }
}
