/*
 * Shared singleton error that TemplateListCallback resumes with when the template list result is
 * null.
 */
package app.template;

public final class EmptyTemplateListException extends Exception {
   public static final EmptyTemplateListException INSTANCE = new EmptyTemplateListException();

   public EmptyTemplateListException() {
      super("empty template list");
   }
}
