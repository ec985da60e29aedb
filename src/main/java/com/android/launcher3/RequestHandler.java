/*
 * Single-method contract that turns a request context and content layer into a result.
 */
package com.android.launcher3;

public interface RequestHandler {
    RequestResult handle(RequestContext requestContext, ContentLayer params);
}
