/*
 * Drives i3xTree through real AWT events in a displayed frame and checks the tree's links,
 * selection, action commands and drawn pixels. Each test starts from the tree built in show, whose
 * rows are A, A1, A2, B, B1, C from the top, so a row index times 16 plus 8 hits the middle of
 * that row. Action commands go into actions, and old-model events that the tree posts up to the
 * frame go into posted.
 */
package talsatix.progetti.i3xformat.i3xawt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The tree in a real window under a display: rows A (A1, A2), B (B1), C, 16 pixels high, in a
 * panel 80 pixels high, so a scrollbar shows.
 */
public class i3xTreeTest {

  Frame frame;
  i3xTree tree = new i3xTree();
  i3xTextField field = new i3xTextField("field");
  i3xTreeNode a = new i3xTreeNode("A"), a1 = new i3xTreeNode("A1"), a2 = new i3xTreeNode("A2");
  i3xTreeNode b = new i3xTreeNode("B"), b1 = new i3xTreeNode("B1"), c = new i3xTreeNode("C");
  List<String> actions = new ArrayList<String>();
  List<Event> posted = new ArrayList<Event>();
  long when = System.currentTimeMillis();

  @Before
  public void show() throws Exception {
    tree.append(a, false);
    tree.insert(a1, a, 0, true);
    tree.addChild(a2, a, true);
    tree.insert(b, a, 1, false);
    tree.addChild(b1, b, true);
    tree.addSibling(c, a, false);
    tree.addActionListener(e -> actions.add(e.getActionCommand()));
    onEdt(() -> {
      frame = new Frame() {
        // Events the tree posts with postEvent climb to this handler; those targeting the tree are
        // recorded, and returning false marks them as unhandled.
        public boolean handleEvent(Event e) {
          if (e.target == tree) posted.add(e);
          return false;
        }
      };
      frame.setLayout(null);
      frame.add(tree);
      frame.add(field);
      // 80 pixels fit five 16-pixel rows, one fewer than the six rows shown, so the scrollbar
      // appears.
      tree.setBounds(0, 0, 160, 80);
      field.setBounds(0, 80, 160, 24);
      frame.setSize(160, 110);
      frame.setVisible(true);
      tree.redraw();
    });
  }

  @After
  public void hide() throws Exception {
    onEdt(() -> frame.dispose());
  }

  static void onEdt(Runnable r) throws Exception {
    // invokeAndWait blocks until the task has run on the event dispatch thread, so assertions
    // after it see the task's effects.
    EventQueue.invokeAndWait(r);
  }

  void press(int row, int x) throws Exception {
    // Presses 1000 ms apart stay outside the 500 ms double click window; y lands in the middle of
    // the row.
    when += 1000;
    mouse(MouseEvent.MOUSE_PRESSED, x, row * 16 + 8);
  }

  void mouse(int id, int x, int y) throws Exception {
    onEdt(() -> tree.dispatchEvent(new MouseEvent(tree, id, when, 0, x, y, 1, false, MouseEvent.BUTTON1)));
  }

  void key(Component on, int keyCode, int modifiers) throws Exception {
    onEdt(() -> on.dispatchEvent(new KeyEvent(on, KeyEvent.KEY_PRESSED, when, modifiers, keyCode,
        KeyEvent.CHAR_UNDEFINED)));
  }

  int pixel(int x, int y) throws Exception {
    BufferedImage img = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
    onEdt(() -> img.getGraphics().drawImage(tree.d, 0, 0, null));
    return img.getRGB(x, y);
  }

  i3xTextField editor() {
    // While a node is being edited the tree holds an i3xTextField among its children; otherwise
    // this returns null.
    for (Component k : tree.getComponents())
      if (k instanceof i3xTextField) return (i3xTextField) k;
    return null;
  }

  @Test
  public void drawsRowsWithSelectionAndScrollbar() throws Exception {
    assertTrue(tree.exists(b1));
    assertFalse(tree.exists(new i3xTreeNode("X")));
    // A count of 6 covers every node: A, A1, A2, B, B1 and C.
    assertEquals(6, tree.count);
    // A is selected: its text, from x 32, is highlighted; B1's row is not.
    assertEquals(tree.bgFoColor.getRGB(), pixel(33, 1));
    // Row 4 is B1, and at x 49 it shows the plain background, not the selection colour.
    assertEquals(tree.getBackground().getRGB(), pixel(49, 4 * 16 + 1));
    assertTrue(tree.sbV.isVisible());

    // A second child counts once, and update expands its parent.
    i3xTreeNode c1 = new i3xTreeNode("C1");
    tree.addChild(c1, c, false);
    tree.addChild(new i3xTreeNode("C2"), c, true);
    assertEquals(2, c.numberOfChildren);
    assertTrue(c.isExpanded());
  }

  @Test
  public void setRootNodeShowsAndSelectsTheRoot() throws Exception {
    i3xTreeNode root = new i3xTreeNode("R");
    onEdt(() -> {
      tree.setRootNode(root);
      tree.redraw();
    });
    assertSame(root, tree.getSelectedNode());
    assertEquals(1, tree.viewCount);
    assertEquals(tree.bgFoColor.getRGB(), pixel(33, 1));
  }

  @Test
  public void mouseSelectsTogglesAndDoubleClickSends() throws Exception {
    press(3, 2);
    assertSame(b, tree.getSelectedNode());
    // A's box is a minus while expanded, a plus once the press on it collapses A.
    int fg = tree.getForeground().getRGB();
    // Pixel (8, 6) sits in A's box and is in the foreground colour only once the box shows a plus.
    assertTrue(pixel(8, 6) != fg);
    press(0, 8);
    assertFalse(a.isExpanded());
    assertEquals(fg, pixel(8, 6));
    // While double clicks are what sends, single presses send no action.
    assertTrue(actions.isEmpty());

    // Coming only 100 ms after the last press, this press is a double click on A: it expands A
    // again and sends A's text.
    when += 100;
    mouse(MouseEvent.MOUSE_PRESSED, 2, 8);
    assertTrue(a.isExpanded());
    assertEquals(List.of("A"), actions);
    mouse(MouseEvent.MOUSE_RELEASED, 2, 8);
    Event last = posted.get(posted.size() - 1);
    assertEquals(Event.MOUSE_UP, last.id);
    // The double click is posted with clickCount 2, and the release follows it as MOUSE_UP.
    assertTrue(posted.stream().anyMatch(e -> e.clickCount == 2));
  }

  @Test
  public void singleClickSendsWhenDoubleClickIsOff() throws Exception {
    tree.sendDoubleClick = false;
    // With double click off, one press does what a double click does: B collapses and its text is
    // sent.
    press(3, 2);
    assertFalse(b.isExpanded());
    assertEquals(List.of("B"), actions);
    // A press on the box of a newly selected node toggles it once.
    press(0, 8);
    assertFalse(a.isExpanded());
    assertEquals(List.of("B", "A"), actions);
  }

  @Test
  public void arrowKeysMoveExpandAndCollapse() throws Exception {
    // Down from A moves to A1 and Up returns; Left collapses A, Right expands it, a second Right
    // enters the first child, and Left goes back to the parent.
    key(tree, KeyEvent.VK_DOWN, 0);
    assertSame(a1, tree.getSelectedNode());
    key(tree, KeyEvent.VK_UP, 0);
    key(tree, KeyEvent.VK_LEFT, 0);
    assertFalse(a.isExpanded());
    key(tree, KeyEvent.VK_RIGHT, 0);
    assertTrue(a.isExpanded());
    key(tree, KeyEvent.VK_RIGHT, 0);
    assertSame(a1, tree.getSelectedNode());
    key(tree, KeyEvent.VK_LEFT, 0);
    assertSame(a, tree.getSelectedNode());
  }

  @Test
  public void tabCommitsTheEditorAndHandsTheFocusOn() throws Exception {
    key(tree, KeyEvent.VK_ENTER, 0);
    editor().setText("Z");
    // Tab pressed in the editor reaches the tree's key handling, commits Z to A, and moves the
    // focus on to the next component, the field.
    key(editor(), KeyEvent.VK_TAB, 0);
    assertEquals("Z", a.getText());
    // Focus moves asynchronously, so the test polls for up to five seconds.
    for (int i = 0; i < 50 && !field.isFocusOwner(); i++)
      Thread.sleep(100);
    assertTrue(field.isFocusOwner());
  }

  @Test
  public void enterEditsTheSelectedNode() throws Exception {
    key(tree, KeyEvent.VK_ENTER, 0);
    i3xTextField editor = editor();
    editor.setText("Z");
    key(editor, KeyEvent.VK_ENTER, 0);
    assertEquals("Z", a.getText());
    assertNull(editor());
    // Enter on the tree sends the selected text, A, and Enter in the editor commits and sends the
    // new text, Z.
    assertEquals(List.of("A", "Z"), actions);
  }

  @Test
  public void movingTheSelectionCommitsTheEditorToItsNode() throws Exception {
    key(tree, KeyEvent.VK_ENTER, 0);
    editor().setText("Z");
    // Down in the editor commits to the node being edited, A, before the selection moves to A1.
    key(editor(), KeyEvent.VK_DOWN, 0);
    key(tree, KeyEvent.VK_ENTER, 0);
    assertEquals("Z", a.getText());
    assertEquals("A1", a1.getText());
  }

  @Test
  public void selectionIsDrawnBelowToolWidth() throws Exception {
    onEdt(() -> {
      // toolWidth 20 pushes every row down 20 pixels, so A1's row starts at y 36.
      tree.toolWidth = 20;
      tree.redraw();
    });
    key(tree, KeyEvent.VK_DOWN, 0);
    assertEquals(tree.bgFoColor.getRGB(), pixel(49, 20 + 16 + 1));
    assertEquals(tree.getBackground().getRGB(), pixel(49, 16 + 1));
  }

  @Test
  public void insertAddsAndDeleteRemoves() throws Exception {
    press(1, 2);
    // After Insert, a node named newNode follows A2; Delete then removes A1, which is still
    // selected, and selects A2 in its place.
    key(tree, KeyEvent.VK_INSERT, 0);
    assertEquals("newNode", a2.sibling.getText());
    key(tree, KeyEvent.VK_DELETE, 0);
    assertSame(a2, a.child);
    assertSame(a2, tree.getSelectedNode());

    // With canDelete off, Delete leaves the tree unchanged.
    tree.canDelete = false;
    key(tree, KeyEvent.VK_DELETE, 0);
    assertSame(a2, a.child);
  }

  @Test
  public void cutAndPasteMovesABranchCopyAndPasteCopiesIt() throws Exception {
    press(3, 2);
    // B is cut and then pasted on A2: it becomes A2's child with B1 still under it, and C moves up
    // to follow A.
    key(tree, KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK);
    press(2, 2);
    key(tree, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
    assertSame(b, a2.child);
    assertSame(b1, b.child);
    assertSame(c, a.sibling);

    press(0, 2);
    key(tree, KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
    // Row 3 now holds C, so the copy of A's branch is pasted as C's child.
    press(3, 2);
    key(tree, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
    assertSame(c, a.sibling);
    assertEquals("A", c.child.getText());
    assertNotSame(a, c.child);
    assertEquals("B", c.child.child.sibling.child.getText());
    // The five copied nodes, A, A1, A2, B and B1, bring the count from 6 to 11.
    assertEquals(11, tree.count);
  }

  @Test
  public void pasteIntoTheCutBranchDoesNothing() throws Exception {
    press(3, 2);
    key(tree, KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK);
    press(4, 2);
    // Pasting on B1, which lies inside the cut branch, is refused, so nothing moves.
    key(tree, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
    assertNull(b1.child);
    assertSame(b, a.sibling);
  }

  @Test
  public void resetTreeEmptiesIt() throws Exception {
    onEdt(() -> {
      tree.resetTree();
      tree.redraw();
    });
    // resetTree drops the root, so the tree no longer finds A and shows no rows.
    assertNull(tree.getRootNode());
    assertFalse(tree.exists(a));
    assertEquals(0, tree.viewCount);
    // Keys on the empty tree do nothing but send Enter's event.
    key(tree, KeyEvent.VK_LEFT, 0);
    key(tree, KeyEvent.VK_RIGHT, 0);
    key(tree, KeyEvent.VK_ENTER, 0);
    assertEquals(List.of(""), actions);
  }

  @Test
  public void printsOntoAnyGraphics() throws Exception {
    BufferedImage page = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
    Graphics g = page.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 160, 80);
    // A key pressed before the panel next repaints draws on it.
    onEdt(() -> {
      tree.paintFori3xPrint(g);
      tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, when, 0, KeyEvent.VK_DOWN,
          KeyEvent.CHAR_UNDEFINED));
    });
    assertEquals(tree.bgFoColor.getRGB(), page.getRGB(33, 1));
    // With the scrollbar's width left out, the frame spans the page.
    assertEquals(tree.getForeground().getRGB(), page.getRGB(159, 40));
    // The panel itself still shows its scrollbar; only the print leaves its width out.
    assertTrue(tree.sbVWidth > 0);
    // In the panel's own image, the Down key has moved the highlight to A1's row.
    assertEquals(tree.bgFoColor.getRGB(), pixel(49, 16 + 1));
  }
}
