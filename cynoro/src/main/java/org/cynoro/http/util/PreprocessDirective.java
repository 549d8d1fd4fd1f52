package org.cynoro.http.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A directive to the request preprocessor. It represents a combination of pattern to be matched
 * and a list of Directive instances to be executed against the resource path.
 * @see org.cynoro.http.util.RequestPreprocessor
 * @see org.cynoro.http.util.RequestPreprocessor.Directive
 *
 */
public class PreprocessDirective {
    private String pattern;

    private List<RequestPreprocessor.Directive> processDirectives = new ArrayList<RequestPreprocessor.Directive>();

    /**
     * Directives keep their given order, and duplicates are kept. The pattern is Ant-style and is
     * matched against the request path without its leading slash.
     */
    public PreprocessDirective(String pattern, RequestPreprocessor.Directive ... directives) {
        this.pattern = pattern;
        for (RequestPreprocessor.Directive directive : directives) {
            processDirectives.add(directive);
        }
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * Returns the live list, so changes here alter this directive.
     */
    public List<RequestPreprocessor.Directive> getProcessDirectives() {
        return processDirectives;
    }

    /**
     * Identity comparison is enough for enum constants. The result is the argument when present
     * and null otherwise, so callers use it as a presence test.
     */
    public RequestPreprocessor.Directive get(RequestPreprocessor.Directive directive) {
        for (RequestPreprocessor.Directive processDirective : processDirectives) {
            if (processDirective == directive) {
                return processDirective;
            }
        }
        return null;
    }
}
