/*
 * Holds the shared log printer, Logcat by default, and turns a throwable into the text of its
 * printed stack trace.
 */
package app.log;

import app.log.dispatch.LogPrinter;
import app.log.dispatch.LogcatPrinter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class LogUtils2 {

  public static LogPrinter printer = new LogcatPrinter();

  public static String getStackTraceString(Throwable tr) {
    // A null throwable gives an empty string rather than "null".
    if (tr == null) return "";
    // an UnknownHostException anywhere in the cause chain yields an empty trace
    Throwable t = tr;
    while (t != null) {
      if (t instanceof UnknownHostException) {
        return "";
      }
      t = t.getCause();
    }
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    tr.printStackTrace(pw);
    // Flushing moves all buffered text into sw before it is read.
    pw.flush();
    return sw.toString();
  }
}
