package talsatix.progetti.i3xformat.i3xawt;

import java.awt.TextField;

/**
 * Text field bound to a data source field.
 */
public class i3xTextField extends TextField {

  public i3xTextField() {
  }

  public i3xTextField(String text) {
    super(text);
  }
}
