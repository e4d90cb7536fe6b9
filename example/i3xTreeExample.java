/*
 * Prints what bean introspection reports of i3xTextField: its customizer class, and each property
 * with whether it can be written and which editor it uses. Then it shows a window with a
 * four-chapter i3xTree above an i3xTextField. Action events from both are printed with their
 * command, and closing the window disposes the frame.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import talsatix.progetti.i3xformat.i3xawt.i3xTextField;
import talsatix.progetti.i3xformat.i3xawt.i3xTree;
import talsatix.progetti.i3xformat.i3xawt.i3xTreeNode;

/**
 * Opens a window with an i3xTree and an i3xTextField, and prints each action event's command.
 * First it prints what a GUI builder sees of i3xTextField.
 */
public class i3xTreeExample {

  public static void main(String[] args) throws Exception {
    // Introspector finds a class named i3xTextFieldBeanInfo by its name, so the output shows what
    // that class publishes.
    BeanInfo info = Introspector.getBeanInfo(i3xTextField.class);
    System.out.println("customizer: " + info.getBeanDescriptor().getCustomizerClass().getName());
    for (PropertyDescriptor p : info.getPropertyDescriptors())
      System.out.println("property " + p.getName() + (p.getWriteMethod() == null ? " (read only)" : "")
          + (p.getPropertyEditorClass() == null ? "" : " editor " + p.getPropertyEditorClass().getName()));

    i3xTree tree = new i3xTree();
    for (int i = 1; i <= 4; i++) {
      i3xTreeNode capitolo = new i3xTreeNode("Chapter " + i);
      tree.append(capitolo, false);
      // Each chapter gets three sections, so the tree holds 4 + 12 = 16 nodes.
      for (int j = 1; j <= 3; j++)
        tree.addChild(new i3xTreeNode("Section " + i + "." + j), capitolo, true);
    }
    i3xTextField field = new i3xTextField("type here");
    tree.addActionListener(e -> System.out.println("tree: " + e.getActionCommand()));
    field.addActionListener(e -> System.out.println("field: " + e.getActionCommand()));

    Frame frame = new Frame("i3xawt example");
    frame.add(tree, BorderLayout.CENTER);
    frame.add(field, BorderLayout.SOUTH);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // An AWT Frame does nothing on its close button by itself, so this listener is what
        // removes the window.
        frame.dispose();
      }
    });
    frame.setSize(240, 200);
    frame.setVisible(true);
  }
}
