/*
 * Shows and edits a tree of i3xTreeNode objects on an AWT panel, linked through child, sibling and
 * parent fields, with mouse and keyboard navigation, in-place text editing and cut, copy and
 * paste. Structural edits relink nodes and adjust counters by one, then recount rebuilds e, count
 * and every depth by walking the whole tree. Drawing and hit-testing instead index v, the expanded
 * rows built by resetVector, offset by the scroll position sbVPosition. A text field opened by
 * mostraOBJ is committed by memorizzaOBJ, which many actions call first so typed text reaches the
 * old selection before the selection or the tree changes.
 */
package talsatix.progetti.i3xformat.i3xawt;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class i3xTree extends i3xProtoPanel implements KeyListener, MouseListener {

  /**
   * Side of the expand/collapse box in pixels; setVcellSize keeps it at half the row height, so
   * 16-pixel rows give 8.
   */
  int clickSize = 8;
  /**
   * Bottom edge of the last row drawTree painted; mostraOBJ ignores clicks below it.
   */
  private int maxY;
  /**
   * Where the selected node's text was last drawn; ENTER opens the editor at this point.
   */
  private int selectedNodeX;
  private int selectedNodeY;
  private i3xTreeNode rootNode; // A Treeview
  // is defined by it's
  // root node
  private i3xTreeNode selectedNode;
  i3xTreeNode oldNode;
  /**
   * Node waiting to be pasted: a clonaNodo copy after copy, the live node itself after cut; a
   * successful paste clears it.
   */
  public i3xTreeNode pasteNode;
  /**
   * Set only by cut; paste unlinks this node from its old place and refuses any target inside its
   * branch.
   */
  i3xTreeNode cutNode;

  /**
   * Refilled from scratch by each recount in pre-order, a node before its children and its
   * children before its later siblings.
   */
  public Vector e; // Vector of valid nodes
  // (recount)
  private Vector v; // Vector of visible
                    // nodes (resetvector)
  private i3xTextField txtbox;

  /**
   * Errors from jbInit are printed rather than thrown, so construction always finishes.
   */
  public i3xTree() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A null root leaves an empty tree; count starts at 1 even if the root already has linked nodes,
   * until recount corrects it.
   */
  public i3xTree(i3xTreeNode rootN) {
    this();
    if (rootN == null)
      return;
    rootNode = rootN;
    selectedNode = rootN;
    count = 1;
  }

  /**
   * Rows are 16 pixels high, which sets clickSize to 8; the tree listens to its own keys and
   * mouse.
   */
  private void jbInit() throws Exception {
    setVcellSize(16);
    addKeyListener(this);
    addMouseListener(this);
  }

  public void keyPressed(KeyEvent e) {
    this_keyPressed(e);
  }

  public void mousePressed(MouseEvent e) {
    this_mousePressed(e);
  }

  public void mouseReleased(MouseEvent e) {
    this_mouseReleased(e);
  }

  /**
   * When true, drawTree leaves out the border frame.
   */
  public boolean i3xPrinting = false;

  /**
   * Pending editor text is saved to the old selection before the whole tree, the clipboard nodes
   * and both vectors are dropped.
   */
  public void resetTree() {
    memorizzaOBJ();
    count = 0;
    viewCount = 0;
    sbVPosition = 0;
    lastOne = 0;
    indexSelected = -1;
    selectedNode = null;
    rootNode = null;
    cutNode = null;
    pasteNode = null;
    oldNode = null;
    txtbox = null;
    e = new Vector();
    v = new Vector();
    repaint();
  }

  /**
   * Null nodes and parents not found in the tree are ignored; exists runs recount, so each insert
   * rebuilds e and count. Modes other than 0 and 1 do nothing.
   */
  public void insert(i3xTreeNode i, i3xTreeNode p, int mode, boolean update) {

    if (i == null || p == null) return;

    if (!exists(p)) return;

    // mode 0 inserts as child, mode 1 as sibling
    switch (mode) {
    case 0:
      addChild(i, p, update);
      break;
    case 1:
      addSibling(i, p, update);
      break;
    }
  }

  /**
   * The first node becomes root and selection; later ones join the end of the root's sibling chain
   * as further top-level nodes.
   */
  public void append(i3xTreeNode i, boolean update) {

    if (rootNode == null) {
      rootNode = i;
      selectedNode = rootNode;
      count = 1;
    } else
      addSibling(i, rootNode, update);
  }

  /**
   * i becomes the first child when p has none, else it is appended after p's last child. Passing
   * update expands p.
   */
  public void addChild(i3xTreeNode i, i3xTreeNode p, boolean update) {

    if (p == null || i == null) return;

    if (p.child == null) {
      p.child = i;
      i.parent = p;
      p.numberOfChildren++;
      count++;
    } else
      addSibling(i, p.child, false);
    if (update == true) p.expand();
  }

  /**
   * Walks to the last node of p's chain and hangs i there; i takes that node's parent, and
   * top-level nodes have none, so no child counter changes for them. count grows by one whatever i
   * carries below it.
   */
  public void addSibling(i3xTreeNode i, i3xTreeNode p, boolean update) {

    if (p == null || i == null) return;

    i3xTreeNode temp = p;
    while (temp.sibling != null) {
      temp = temp.sibling;
    }
    temp.sibling = i;
    i.parent = temp.parent;
    if (i.parent != null)
      i.parent.numberOfChildren++;
    if (update == true) p.expand();
    count++;
  }

  /**
   * Unlinks i from its chain while i keeps its own children, so a cut branch can be pasted whole.
   * Selection moves to a neighbour, and count drops by one only.
   */
  public void removeNode(i3xTreeNode i) {

    if (i == null) return;

    if (i.parent == null) {
      // root
      if (i == rootNode) {
        // Removing the root promotes its next sibling; removing the only top-level node resets the
        // tree.
        if (i.sibling != null) {
          rootNode = i.sibling;
          changeSelection(rootNode);
          count--;
          return;
        } else {
          resetTree();
          redraw();
          return;
        }
      }

      // sibling of the root
      i3xTreeNode temp = rootNode;
      while (temp.sibling != null) {
        if (temp.sibling == i) {
          temp.sibling = i.sibling;
          changeSelection(temp);
          count--;
          return;
        }
        temp = temp.sibling;
      }
    }

    // When i is the first child the parent's child link moves on, and the selection goes to the
    // next sibling, or to the parent if i was its only child.
    if (i.parent.child == i) {
      i.parent.child = i.sibling;
      if (i.sibling != null)
        changeSelection(i.sibling);
      else
        changeSelection(i.parent);
      // A parent left without children is marked collapsed.
      if (i.parent.child == null) i.parent.isExpanded = false;
      --i.parent.numberOfChildren;
      count--;
      return;
    }

    // Otherwise the node before i in the parent's chain is linked past i and becomes the
    // selection.
    i3xTreeNode temp = i.parent.child;
    while (temp.sibling != null) {
      if (temp.sibling == i) {
        temp.sibling = i.sibling;
        changeSelection(temp);
        --i.parent.numberOfChildren;
        count--;
        return;
      }
      temp = temp.sibling;
    }

  }

  /**
   * Clearing cutNode makes the next paste add the clone without removing anything.
   */
  private boolean copy() {

    if (getcanCopy() == false) return false;

    cutNode = null;
    i3xTreeNode temp = getSelectedNode();
    if (temp == null)
      return false;
    else
      pasteNode = temp.clonaNodo();

    return true;
  }

  /**
   * The root cannot be cut. Nothing is unlinked yet; the node stays in place until paste moves it.
   */
  private boolean cut() {

    if (getcanCut() == false) return false;

    i3xTreeNode temp = getSelectedNode();
    if (temp == null || temp == rootNode)
      return false;
    else {
      pasteNode = temp;
      cutNode = temp;
    }

    return true;
  }

  /**
   * The pending node becomes the last child of the selected node. A cut node is unlinked first,
   * and cannot be pasted inside its own branch.
   */
  private boolean paste() {

    // Editor text is committed before the target is read.
    memorizzaOBJ();
    i3xTreeNode target = getSelectedNode();
    if (pasteNode == null || target == null) return false;
    // Walks from the target up through parents; reaching cutNode means the target lies in the cut
    // branch. Example: cut A, select A's grandchild G; G, its parent and then A are visited, and A
    // matches.
    for (i3xTreeNode p = target; p != null; p = p.parent)
      if (p == cutNode) return false;
    // removeNode moves the selection, but target was captured before it.
    if (cutNode != null) removeNode(cutNode);
    // Cleared so only pasteNode and its children are attached, not the old chain after it.
    pasteNode.sibling = null;
    addChild(pasteNode, target, false);
    // Repairs count and depths, since addChild and removeNode each change count by one regardless
    // of branch size.
    recount();
    pasteNode = null;
    cutNode = null;
    return true;
  }

  /**
   * Linear scan of e after a full recount, so each call costs a walk of the whole tree.
   */
  public boolean exists(i3xTreeNode i) {
    recount();
    for (int j = 0; j < count; j++) {
      if (i == e.elementAt(j)) return true;
    }

    return false;
  }

  public void recount() {

    count = 0;
    e = new Vector();
    if (rootNode != null) {
      rootNode.depth = 0;
      traverse(rootNode);
    }
  }

  /**
   * Children get depth plus one and siblings the same depth; recursion grows one frame per node
   * along both child and sibling chains.
   */
  private void traverse(i3xTreeNode node) {
    count++;
    e.addElement(node);
    if (node.child != null) {
      node.child.depth = node.depth + 1;
      traverse(node.child);
    }
    if (node.sibling != null) {
      node.sibling.depth = node.depth;
      traverse(node.sibling);
    }
  }

  /**
   * Visible rows only; with an empty count v stays empty and viewCount is 0.
   */
  void resetVector() {
    v = new Vector(count);
    if (count < 1) {
      viewCount = 0;
      return;
    }
    rootNode.depth = 0;
    vectorize(rootNode);
    viewCount = v.size();
  }

  /**
   * Same order as traverse, but children are visited only under expanded nodes, so collapsed
   * branches contribute no rows while siblings always do.
   */
  private void vectorize(i3xTreeNode p) {

    if (p == null) return;

    v.addElement(p);

    // Is a child node viewable
    if (p.isExpanded()) {
      p.child.depth = p.depth + 1;
      vectorize(p.child);
    }

    // Is a sibling viewable
    if (p.sibling != null) {
      p.sibling.depth = p.depth;
      vectorize(p.sibling);
    }

  }

  /**
   * The row is (y - toolWidth) / VcellSize + sbVPosition; with toolWidth 20, VcellSize 16, y 60
   * and sbVPosition 3 that is 40/16 = 2, plus 3, so v[5]. Clicks above toolWidth or past the last
   * row are ignored.
   */
  void this_mousePressed(MouseEvent e) {
    memorizzaOBJ();

    if (e.getY() < toolWidth) return;

    int n = (e.getY() - toolWidth) / VcellSize + sbVPosition;
    if (n > viewCount - 1) return;

    i3xTreeNode oldSelection = selectedNode;

    i3xTreeNode nuovoNodo = (i3xTreeNode) v.elementAt(n);
    int newDepth = nuovoNodo.getDepth();

    changeSelection(nuovoNodo);

    // scelta expand ecc.
    Rectangle r = new Rectangle(newDepth * VcellSize + VcellSize / 4, ((n - sbVPosition) * VcellSize + clickSize / 2)
        + toolWidth, clickSize, clickSize);
    // Same box drawTree paints: left edge depth*VcellSize + VcellSize/4, side clickSize; at depth
    // 2 with 16-pixel rows it spans x 36 to 44. A click outside it may open the editor on the
    // text.
    if (r.inside(e.getX(), e.getY())) {
      toggle(nuovoNodo);
      redraw();
    } else

      // TextField
      mostraOBJ(e.getX(), e.getY());

    // In this mode a second press on the same node within doubleClickResolution toggles it and
    // fires the action, mouse-down and double-click; any other press only records its time.
    if (sendDoubleClick) {
      // se e' nuovo nodo ed il doubleclick ....
      if (nuovoNodo == oldSelection && ((e.getWhen() - timeMouseDown) < doubleClickResolution)) {
        // doubleClick
        toggle(nuovoNodo);
        redraw();

        Event ae = new Event(this, Event.MOUSE_DOWN, this);

        sendActionEvent(ae);

        doMouseDown(ae, e.getX(), e.getY());
        doDoubleClick(ae, e.getX(), e.getY());

        return;
      } else {
        timeMouseDown = e.getWhen();
      }
    } else {
      // In this mode a single press on a node toggles it and fires at once, while a quick repeat
      // on the same node only refreshes the timestamp.
      if (nuovoNodo == oldSelection && ((e.getWhen() - timeMouseDown) < doubleClickResolution)) {
        // doubleclick alternativo
        timeMouseDown = e.getWhen();
      } else {
        // The box above has toggled it already.
        if (!r.inside(e.getX(), e.getY())) toggle(nuovoNodo);
        redraw();

        Event ae = new Event(this, Event.MOUSE_DOWN, this);

        sendActionEvent(ae);

        doMouseDown(ae, e.getX(), e.getY());

        return;
      }
    }

    // Reached only in double-click mode when the press was not a double click.
    doMouseDown(new Event(this, Event.MOUSE_DOWN, this), e.getX(), e.getY());
  }

  void this_mouseReleased(MouseEvent e) {
    doMouseUp(new Event(this, Event.MOUSE_UP, this), e.getX(), e.getY());
  }

  void this_keyPressed(KeyEvent e) {
    System.err.println("this_keyPressed "+e);
    int index;

    // -1 when the selection is not a visible row; DOWN then selects row 0 and UP does nothing.
    index = v.indexOf(selectedNode);
    int keyCode = e.getKeyCode();
    switch (keyCode) {

    // Commits the editor and calls tool.settaFocus with false on Shift+Tab and true otherwise.
    case KeyEvent.VK_TAB:
      memorizzaOBJ();
      if (tool != null) if (e.isShiftDown())
        tool.settaFocus(false);
      else
        tool.settaFocus(true);
      break;
    case KeyEvent.VK_UP:
      if (index > 0) {
        index--;
        changeSelection((i3xTreeNode) v.elementAt(index));
        requestFocus();
      }
      break;
    case KeyEvent.VK_DOWN:
      if (index < viewCount - 1) {
        index++;
        changeSelection((i3xTreeNode) v.elementAt(index));
        requestFocus();
      }
      break;
    // Collapses an expanded node, otherwise moves up one row; ignored when the key came from the
    // editor field or an i3xChoice.
    case KeyEvent.VK_LEFT:
      if (e.getComponent() instanceof i3xTextField) break;

      // Se siamo in modo modifica il controllo della finestra ritorna
      // un entry sotto un choice (che e' un panel) che non accetta
      // keyPressed
      if (e.getComponent() instanceof i3xChoice) {
        break;
      }

      if (selectedNode == null) break;
      if (selectedNode.isExpanded()) {
        toggle(selectedNode);
        redraw();
      } else if (index > 0) {
        // a collapsed node moves the selection up
        index--;
        changeSelection((i3xTreeNode) v.elementAt(index));
        requestFocus();
      }
      break;
    // Expands a collapsed expandable node and moves an expanded one down a row; leaves do nothing.
    case KeyEvent.VK_RIGHT:
      if (e.getComponent() instanceof i3xTextField) break;

      // Se siamo in modo modifica il controllo della finestra ritorna
      // un entry sotto un choice (che e' un panel) che non accetta
      // keyPressed
      if (e.getComponent() instanceof i3xChoice) {
        break;
      }

      if (selectedNode == null) break;
      if (selectedNode.isExpandable() && !selectedNode.isExpanded()) {
        toggle(selectedNode);
        redraw();
      } else if (selectedNode.isExpandable() && index < viewCount - 1) {
        // an already expanded node moves the selection down
        index++;
        changeSelection((i3xTreeNode) v.elementAt(index));
        requestFocus();
      }
      break;
    // Opens the editor at the last drawn text position when none is open, else commits it; either
    // way doEnter runs and an action event carries the selected node's text.
    case KeyEvent.VK_ENTER:

      if (txtbox == null && selectedNode != null) { // modifico solo se
                                                      // non e' aperta una
                                                      // txtbox

        mostraOBJ(selectedNodeX, selectedNodeY);
      } else {
        memorizzaOBJ();
        redraw();
      }

      Event ae = new Event(this, KeyEvent.VK_ENTER, this);
      doEnter(ae, e.getKeyCode());
      sendActionEvent(ae);
      break;
    // Clipboard keys act only with Ctrl held, and a redraw follows only a successful paste.
    case KeyEvent.VK_C:
      if (e.isControlDown()) copy();
      break;
    case KeyEvent.VK_X:
      if (e.isControlDown()) cut();
      break;
    case KeyEvent.VK_V:
      if (e.isControlDown() && paste()) redraw();
      break;
    // Insert and Delete are ignored from the editor or an i3xChoice, and need the matching
    // permission.
    case KeyEvent.VK_INSERT:
      if (e.getComponent() instanceof i3xTextField) break;
      if (e.getComponent() instanceof i3xChoice) break;
      if (getcanInsert()) utenteNuovo();
      break;
    case KeyEvent.VK_DELETE:
      if (e.getComponent() instanceof i3xTextField) break;
      if (e.getComponent() instanceof i3xChoice) break;
      if (getcanDelete()) utenteElimina();
      break;
    default:
      break;
    }
  }

  public i3xTreeNode getSelectedNode() {
    return selectedNode;
  }

  public String getSelectedText() {
    if (selectedNode == null) return "";
    return selectedNode.getText();
  }

  public i3xTreeNode getRootNode() {
    return rootNode;
  }

  /**
   * Replaces the whole tree; count covers only the root until recount.
   */
  public void setRootNode(i3xTreeNode i3x) {
    rootNode = i3x;
    selectedNode = i3x;
    count = i3x == null ? 0 : 1;
  }

  public void toggle(i3xTreeNode p) {
    p.toggle();
  }

  /**
   * Without a selected node the command is empty.
   */
  private void sendActionEvent(Event ae) {
    sendActionEvent(ae, getSelectedText());
  }

  /**
   * Odd heights round up to even, so 15 becomes 16 and clickSize becomes 8.
   */
  public void setVcellSize(int vCellSize) {
    if ((vCellSize % 2) == 0)
      super.setVcellSize(vCellSize);
    else
      super.setVcellSize(vCellSize + 1);
    clickSize = getVcellSize() / 2;
  }

  /**
   * Does nothing while no node is selected, so the first selection must come from the constructor,
   * append or setRootNode. Only the two affected text rows are redrawn, and scrolling moves one
   * row: with viewHeight 200 and VcellSize 16, (200 - 8) / 16 = 12 rows fit, so index sbVPosition
   * + 12 scrolls down once.
   */
  private void changeSelection(i3xTreeNode toNode) {

    if (selectedNode == null || v == null) return;

    if (toNode == selectedNode) return;

    memorizzaOBJ();
    i3xTreeNode fromNode = selectedNode;
    selectedNode = toNode;

    // optimized selection change
    drawNodeText(fromNode, toolWidth + (v.indexOf(fromNode) - sbVPosition) * VcellSize);
    drawNodeText(toNode, toolWidth + (v.indexOf(toNode) - sbVPosition) * VcellSize);

    // Is new selection in view, if not scroll
    int i = v.indexOf(selectedNode);
    if (i < sbVPosition) {
      sbVPosition--;
      sbV.setValue(sbVPosition);
      redraw();
    } else if (i >= sbVPosition + ((viewHeight - VcellSize / 2) / VcellSize)) {
      sbVPosition++;
      sbV.setValue(sbVPosition);
      redraw();
    } else
      repaint();

  }

  /**
   * Zeroes the scrollbar width so the frame spans the full print width. It and g1 are restored
   * afterwards.
   */
  public void paintFori3xPrint(Graphics g) {
    // The print Graphics receives the panel's font so text measures as on screen.
    g.setFont(getFont());
    int backUpSB = sbVWidth;
    Graphics backUpG1 = g1;
    sbVWidth = 0;
    g1 = g;
    drawTree();
    g1 = backUpG1;
    sbVWidth = backUpSB;
  }

  public void drawPanel() {
    // The base panel is drawn first and the tree over it.
    super.drawPanel();

    drawTree();
  }

  public void drawTree() {
    int i, maxShown, indentLevel, x, y;
    i3xTreeNode temp;

    if (d == null || g1 == null) return;

    // Rows drawn run from sbVPosition up to what fits, capped by viewCount and v's size;
    // sbVPosition 3 with viewHeight 200 and VcellSize 16 gives up to row 15.
    maxShown = sbVPosition + viewHeight / VcellSize;
    if (maxShown > viewCount) maxShown = viewCount;

    lastOne = maxShown;
    if (lastOne >= v.size()) lastOne = v.size();

    temp = null;
    x = y = 0;

    // Draws expand, collapse, edit, and selections symbols

    for (i = sbVPosition; i < lastOne; i++) {
      temp = (i3xTreeNode) v.elementAt(i);
      indentLevel = temp.depth;

      // x is the icon column, one cell past the indentation; text starts a cell further right.
      x = (indentLevel + 1) * VcellSize;
      y = toolWidth + (i - sbVPosition) * VcellSize;
      g1.setColor(getForeground());

      // draws dotted line for siblings

      if (temp.sibling != null) {
        // Row distance to the next sibling, used to draw the connector from this row's middle down
        // to it.
        int sibY = v.indexOf(temp.sibling) - i;
        if (sibY > lastOne) sibY = lastOne;
        drawDotLine(
            x - VcellSize / 2,
            y + (VcellSize / 2),
            x - VcellSize / 2,
            y
                + (VcellSize / 2 + (sibY) * VcellSize)
            );
      }

      // When this node's previous sibling is scrolled out above, the connector is drawn from the
      // top so it still reaches this row; the scan costs one pass over earlier rows per row.
      for (int j = 0; j < i; j++) {
        if (((i3xTreeNode) v.elementAt(j)).sibling == temp) {
          if (j < sbVPosition) {
            drawDotLine(x - VcellSize / 2, 0, x - VcellSize / 2, y + VcellSize / 2);
          }
        }
      }

      // draws dotted line for children
      if (temp.isExpanded()) {
        drawDotLine(x + VcellSize - VcellSize / 2, y + VcellSize / 2, x + VcellSize - VcellSize / 2, y + VcellSize
            + VcellSize / 2);
      }
      // draws joining lines
      if (temp.getImage() != null) {
        drawDotLine(x - VcellSize / 2, y + VcellSize / 2, x + VcellSize / 2, y + VcellSize / 2);
      } else {
        drawDotLine(x - VcellSize / 2, y + VcellSize / 2, x + VcellSize, y + VcellSize / 2);
      }
      // draw expand and collapse boxes
      if (temp.isExpandable()) {
        g1.setColor(getBackground());
        g1.fillRect(indentLevel * VcellSize + VcellSize / 4, y + clickSize / 2, clickSize, clickSize);
        g1.setColor(getForeground());
        g1.drawRect(indentLevel * VcellSize + VcellSize / 4, y + clickSize / 2, clickSize, clickSize);
        g1.drawLine(indentLevel * VcellSize + VcellSize / 4 + 2, y + VcellSize / 2, indentLevel * VcellSize
            + VcellSize / 4 + clickSize - 2, y + VcellSize / 2);
        if (temp.isExpanded() == false) {
          g1.drawLine(indentLevel * VcellSize + VcellSize / 2, y + clickSize / 2 + 2, indentLevel * VcellSize
              + VcellSize / 2, y + clickSize / 2 + clickSize - 2);
        }
      }

      // draw icons
      boolean edit = false;
      if (temp == selectedNode) {
        edit = true;
      }
      drawIcon(temp.getImage(), x, y, VcellSize, edit, 1);
      drawNodeText(temp, y);
    }

    // With no rows drawn y stays 0, so maxY becomes one row height.
    maxY = y + VcellSize;

    // The frame is drawn on screen only, never while i3xPrinting is set.
    if (i3xPrinting == false && viewPerimetroLine == true) {
      g1.setColor(getForeground());
      if (toolWidth != 0)
        g1.drawRect(0, toolWidth - 1, viewWidth - sbVWidth - 1, viewHeight - toolWidth);
      else
        g1.drawRect(0, toolWidth, viewWidth - sbVWidth - 1, viewHeight - toolWidth - 1);
    }

  }

  private void drawNodeText(i3xTreeNode t, int y) {

    // Text starts at (depth + 2) * VcellSize, so depth 1 with 16-pixel rows gives 48.
    int x = (t.depth + 1) * VcellSize + VcellSize;

    // The selected text gets a bgFoColor background widened by textInset on each side, and its
    // position is kept for ENTER.
    if (t == selectedNode) {
      g1.setColor(bgFoColor);
      g1.fillRect(x, y, fm.stringWidth(t.text) + 2 * textInset, VcellSize);
      g1.setColor(fgFoColor);
      drawText(t.text, x, y, fm.stringWidth(t.text) + 2 * textInset, true);
      selectedNodeX = x;
      selectedNodeY = y;
    } else {
      drawText(t.text, x, y, fm.stringWidth(t.text), false);
    }
  }

  /**
   * Any open editor is committed first; a new one opens only for an editable selected node and a
   * click inside its text span, from x + textInset - 2 to x + text width + 3 * textInset, and
   * above maxY.
   */
  public void mostraOBJ(int selX, int selY) {

    memorizzaOBJ();
    if (getSelectedNode() == null || getSelectedNode().editabile == false) return;

    // coordinate della casella di testo e se le posizioni sono consentite
    if (selY < toolWidth || selY > (maxY - 1)) return;

    int sXSup = fm.stringWidth(selectedNode.getText()) + 3 * textInset;
    int x = (getSelectedNode().depth + 1) * VcellSize + VcellSize;

    if (selX < x + textInset - 2 || selX > x + sXSup) return;

    // Snaps to the row top: toolWidth 20, VcellSize 16 and selY 55 give 20 + (35 / 16) * 16 = 52.
    int y = toolWidth + ((selY - toolWidth) / VcellSize) * VcellSize;

    // la zonetta sopra la selezione deve partire dalla cella clickata
    int x2 = bounds().width - x - sbVWidth - 1;
    if (x2 < textInset - 2) return;
    if (x2 > sXSup) x2 = sXSup;

    // superficie che racchiude la casella di testo
    txtbox = new i3xTextField(selectedNode.getText());

    txtbox.setBackground(Color.white);
    txtbox.reshape(x, y, x2, VcellSize);
    aggiungiComponent(txtbox);
    txtbox.show();
    txtbox.requestFocus();
  }

  /**
   * Without an open editor nothing happens; otherwise its text replaces the selected node's text
   * and focus returns to the tree.
   */
  public void memorizzaOBJ() {

    if (getSelectedNode() == null || txtbox == null) return;

    // memorizza la stringa
    selectedNode.setText(txtbox.getText());

    super.remove(txtbox);
    txtbox = null;
    requestFocus();
  }

  public void utenteNuovo() {

    memorizzaOBJ();
    // The new node goes to the end of the selection's sibling chain; with no selection addSibling
    // adds nothing.
    addSibling(new i3xTreeNode("newNode"), selectedNode, false);
    mostraSelected();
    redraw();
  }

  /**
   * The selected node leaves with its whole branch, and the selection moves as removeNode decides.
   */
  public void utenteElimina() {

    memorizzaOBJ();

    if (selectedNode == null) return;

    removeNode(selectedNode);
    redraw();
  }

}
