package talsatix.progetti.i3xformat.i3xawt;

/**
 * What Tab and Shift+Tab hand the focus to.
 */
public interface i3xinterTool {

  /** avanti is true for the next component, false for the previous one. */
  public void settaFocus(boolean avanti);
}
