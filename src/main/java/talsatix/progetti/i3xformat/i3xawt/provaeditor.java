package talsatix.progetti.i3xformat.i3xawt;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for i3xTextField's dataSourceFieldName: the value as text, and as a Java string
 * literal for the code a builder writes.
 */
public class provaeditor extends PropertyEditorSupport {

  public void setAsText(String text) {
    setValue(text);
  }

  /** Quotes and backslashes are escaped, control characters written as octal escapes. */
  public String getJavaInitializationString() {
    String valore = (String) getValue();
    if (valore == null) return "null";
    StringBuilder java = new StringBuilder("\"");
    for (char c : valore.toCharArray()) {
      if (c == '"' || c == '\\')
        java.append('\\').append(c);
      else if (c < ' ')
        java.append(String.format("\\%03o", (int) c));
      else
        java.append(c);
    }
    return java.append('"').toString();
  }
}
