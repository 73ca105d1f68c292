// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry): an engine error
// with a numeric code and a description.
package com.ss.ttvideoengine.utils;

public class Error {
    public final int code;
    public final String description;

    public Error(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", description=" + description + "}";
    }
}
