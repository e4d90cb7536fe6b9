package talsatix.progetti.i3xformat.i3xawt;

import java.awt.Image;

/**
 * Node of an i3xTree, linked to its first child, its next sibling and its parent.
 */
public class i3xTreeNode {

  public i3xTreeNode child;
  public i3xTreeNode sibling;
  public i3xTreeNode parent;
  public int numberOfChildren;
  public int depth;
  public boolean isExpanded;
  public String text;
  public boolean editabile = true;
  public Image image;

  public i3xTreeNode(String text) {
    this.text = text;
  }

  /** Only a node with a child expands. */
  public void expand() {
    if (child != null) isExpanded = true;
  }

  public void toggle() {
    if (child != null) isExpanded = !isExpanded;
  }

  public boolean isExpanded() {
    return isExpanded;
  }

  public boolean isExpandable() {
    return child != null;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public Image getImage() {
    return image;
  }

  public int getDepth() {
    return depth;
  }

  /** Copy of this node and its branch, linked to no parent or sibling. */
  public i3xTreeNode clonaNodo() {
    i3xTreeNode copia = new i3xTreeNode(text);
    copia.numberOfChildren = numberOfChildren;
    copia.depth = depth;
    copia.isExpanded = isExpanded;
    copia.editabile = editabile;
    copia.image = image;
    i3xTreeNode ultimo = null;
    for (i3xTreeNode c = child; c != null; c = c.sibling) {
      i3xTreeNode k = c.clonaNodo();
      k.parent = copia;
      if (ultimo == null)
        copia.child = k;
      else
        ultimo.sibling = k;
      ultimo = k;
    }
    return copia;
  }
}
