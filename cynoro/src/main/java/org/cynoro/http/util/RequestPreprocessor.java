/*
 * Rewrites a request's path before resource lookup according to an ordered list of
 * pattern-plus-directive entries. preprocess tests each entry's pattern against the path without
 * its leading slash. On a match it applies APPEND_SLASH before APPEND_INDEX, and the path changed
 * so far is carried into later entries. A slash that had to be appended sets a 301 response code
 * and ends processing, and the final path is written back to the context.
 */
package org.cynoro.http.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.cynoro.http.RequestContext;

/**
 * A request preprocessor that can be used to modify the endpoint. The class works using
 * instances of {@code PreprocessDirective}. Those instances specify a pattern and a list of
 * directives {@code Directive} that have to be performed against the request to make
 * for resource lookup. The basic functionality offered by this class is limited. Tis can
 * be used to alter the parse lookup and increase its flexibility.
 *
 */
public class RequestPreprocessor {
    private static Logger log = Logger.getLogger("RequestPreprocessor");

    public enum Directive {
        APPEND_SLASH, APPEND_INDEX

    }

    private List<PreprocessDirective> directives = new ArrayList<PreprocessDirective>();

    public List<PreprocessDirective> getDirective() {
        return Collections.unmodifiableList(directives);
    }

    public void addDirective(PreprocessDirective d) {
        directives.add(d);
    }

    public void removeDirective(PreprocessDirective d) {
        directives.remove(d);
    }

    public void preprocess(RequestContext context) {
        String ret = context.getRequestPath();
        log.fine("request path is " + ret);
        String matching = ret;
        // The slash is removed for matching only; the path written back keeps it.
        if (matching.startsWith("/")) {
            matching = matching.substring(1);
        }

        for (PreprocessDirective directive : directives) {
            if (!AntPathMatcher.defaultMatcher.match(directive.getPattern(), matching)) {
                log.fine("path " + matching + "does not match directive path " + directive.getPattern());
                continue;
            } else {
                Directive slasher = directive.get(Directive.APPEND_SLASH);

                if (slasher != null) {
                    String changed = processAppendSlash(ret, context);
                    if (!changed.equals(ret)) {
                        ret = changed;
                        log.fine("forcing redirect. Returning");
                        // Leaving the loop skips index appending and later entries, so the client
                        // is redirected to the slashed path.
                        break;
                    }
                }

                Directive index = directive.get(Directive.APPEND_INDEX);
                if (index != null) {
                    String changed = processAppendIndex(ret, context);
                    if (!changed.equals(ret)) {
                        log.fine("appended index to request path");
                        ret = changed;
                    }
                }
            }
        }
        log.fine("setting request endpoint:" + ret);
        context.setRequestPath(ret);
    }

    /**
     * A path counts as a directory when its last slash is at or after its last dot, which also
     * holds when it has neither: "/docs" becomes "/docs/" with 301, while "/docs/a.txt" is
     * unchanged.
     */
    private String processAppendSlash(String request, RequestContext context) {
        log.fine("ENTER with "+ request);
        int dot = request.lastIndexOf(".");
        int slash = request.lastIndexOf("/");
        if (slash >= dot && !request.endsWith("/")) {
            context.setResponseCode(301);
            return request+"/";
        }
        return request;    
    }

    /**
     * Same directory test: "/docs/" and "/docs" both become "/docs/index.html", while a path
     * ending in index.html or naming a file after its last slash is returned unchanged.
     */
    private String processAppendIndex(String request, RequestContext context) {
        log.fine("ENTER with "+ request);
           if (request.endsWith("index.html")) {
               return request;
           }
          
           int dot = request.lastIndexOf(".");
           int slash = request.lastIndexOf("/");
           if (slash >= dot) {
               if (!request.endsWith("/")) {
                   return request+"/index.html";
               } else {
                   return request+"index.html";  
               }
           }
           return request;
    }

    /**
     * True for 301 through 399 except 304 (Not Modified); 300 itself is excluded.
     */
    protected boolean hasRedirectCode(RequestContext c) {
        return (c.getResponseCode() > 300 && c.getResponseCode() < 400 &&
                c.getResponseCode() != 304);
    }
}
