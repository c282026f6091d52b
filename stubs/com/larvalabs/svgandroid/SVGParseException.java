/* Stand-in for svg-android (com.larvalabs.svgandroid, no registry serves it): thrown when the SVG text cannot be read. */
package com.larvalabs.svgandroid;

public class SVGParseException extends RuntimeException {
    public SVGParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
