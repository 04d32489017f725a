/*
 * IOException subclass that adds no members, so IOException catch blocks also receive it.
 */
package app.net.request2;

import java.io.IOException;

public class ResponseException extends IOException {}
