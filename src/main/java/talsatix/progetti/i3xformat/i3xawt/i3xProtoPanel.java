package talsatix.progetti.i3xformat.i3xawt;

import java.awt.AWTEventMulticaster;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Panel that draws rows VcellSize pixels high into an off-screen image, with a vertical scrollbar
 * on its right edge once the rows outrun the panel. Subclasses fill resetVector and drawPanel.
 */
public class i3xProtoPanel extends Panel implements i3xinterTool {

  int VcellSize = 16;
  /** Pixels kept free above the first row. */
  public int toolWidth = 0;

  int count;
  /** Rows that can be shown. */
  int viewCount;
  /** First row shown. */
  int sbVPosition;
  int lastOne;
  int indexSelected = -1;

  Image d;
  /** Graphics of d, kept between paints. */
  Graphics g1;
  FontMetrics fm;
  int viewWidth;
  int viewHeight;
  int sbVWidth;
  Scrollbar sbV = new Scrollbar(Scrollbar.VERTICAL);

  Color bgFoColor = new Color(0, 0, 128);
  Color fgFoColor = Color.white;
  int textInset = 2;
  boolean viewPerimetroLine = true;

  public boolean sendDoubleClick = true;
  long timeMouseDown;
  int doubleClickResolution = 500;

  /** Takes the focus on Tab and Shift+Tab. */
  public i3xinterTool tool = this;

  public boolean canCopy = true;
  public boolean canCut = true;
  public boolean canInsert = true;
  public boolean canDelete = true;

  private ActionListener actionListener;

  public i3xProtoPanel() {
    setLayout(null);
    setFocusTraversalKeysEnabled(false);
    sbV.setFocusable(false);
    sbV.setVisible(false);
    sbV.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        sbVPosition = sbV.getValue();
        redraw();
      }
    });
    add(sbV);
    // A Panel holding a component gets no focus from a press by itself.
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        requestFocus();
      }
    });
  }

  public int getVcellSize() {
    return VcellSize;
  }

  public void setVcellSize(int vCellSize) {
    VcellSize = vCellSize;
  }

  public void settaFocus(boolean avanti) {
    if (avanti)
      transferFocus();
    else
      transferFocusBackward();
  }

  /** Rebuilds the rows and the scrollbar, then draws them into the off-screen image. */
  public void redraw() {
    if (!isDisplayable() || getWidth() < 1 || getHeight() < 1) return;
    fm = getFontMetrics(getFont());
    if (d == null || viewWidth != getWidth() || viewHeight != getHeight()) {
      viewWidth = getWidth();
      viewHeight = getHeight();
      d = createImage(viewWidth, viewHeight);
      g1 = null;
    }
    if (g1 == null) g1 = d.getGraphics();
    g1.setFont(getFont());
    resetVector();

    int rows = (viewHeight - toolWidth) / VcellSize;
    sbV.setValues(sbVPosition, rows, 0, Math.max(viewCount, rows));
    sbVPosition = sbV.getValue();
    sbVWidth = viewCount > rows ? sbV.getPreferredSize().width : 0;
    sbV.setBounds(viewWidth - sbVWidth, toolWidth, sbVWidth, viewHeight - toolWidth);
    sbV.setVisible(sbVWidth > 0);

    drawPanel();
    repaint();
  }

  void resetVector() {
  }

  public void paint(Graphics g) {
    if (d == null || g1 == null || viewWidth != getWidth() || viewHeight != getHeight()) redraw();
    if (d != null) g.drawImage(d, 0, 0, this);
  }

  public void update(Graphics g) {
    paint(g);
  }

  public void drawPanel() {
    g1.setColor(getBackground());
    g1.fillRect(0, 0, viewWidth, viewHeight);
  }

  void drawDotLine(int x1, int y1, int x2, int y2) {
    Graphics2D g = (Graphics2D) g1.create();
    g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 1, 1 }, 0));
    g.drawLine(x1, y1, x2, y2);
    g.dispose();
  }

  /** The image fills the size x size cell; edit frames it, spessore pixels thick. */
  void drawIcon(Image img, int x, int y, int size, boolean edit, int spessore) {
    if (img == null) return;
    g1.drawImage(img, x, y, size, size, this);
    for (int i = 0; edit && i < spessore; i++)
      g1.drawRect(x + i, y + i, size - 1 - 2 * i, size - 1 - 2 * i);
  }

  /**
   * Text textInset right of x, centred in the row whose top is y. Unselected text clears its cell
   * first; selected text keeps the colours the caller set.
   */
  void drawText(String s, int x, int y, int width, boolean selected) {
    if (!selected) {
      g1.setColor(getBackground());
      g1.fillRect(x, y, width + 2 * textInset, VcellSize);
      g1.setColor(getForeground());
    }
    g1.drawString(s, x + textInset, y + (VcellSize + fm.getAscent() - fm.getDescent()) / 2);
  }

  public void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  public void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

  void sendActionEvent(Event e, String command) {
    if (actionListener != null)
      actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
  }

  // The do* methods post the event up the container chain, for holders of the older event model.
  void doMouseDown(Event e, int x, int y) {
    posta(e, x, y);
  }

  void doMouseUp(Event e, int x, int y) {
    posta(e, x, y);
  }

  void doDoubleClick(Event e, int x, int y) {
    e.clickCount = 2;
    posta(e, x, y);
  }

  void doEnter(Event e, int key) {
    e.key = key;
    postEvent(e);
  }

  private void posta(Event e, int x, int y) {
    e.x = x;
    e.y = y;
    postEvent(e);
  }

  public boolean getcanCopy() {
    return canCopy;
  }

  public boolean getcanCut() {
    return canCut;
  }

  public boolean getcanInsert() {
    return canInsert;
  }

  public boolean getcanDelete() {
    return canDelete;
  }

  /** Adds c over the drawing; keys typed in it, Tab too, reach this panel's KeyListeners. */
  void aggiungiComponent(Component c) {
    add(c, 0);
    c.setFocusTraversalKeysEnabled(false);
    for (KeyListener k : getKeyListeners())
      c.addKeyListener(k);
  }

  /** Scrolls row indexSelected into view. */
  void mostraSelected() {
    if (indexSelected < 0) return;
    int rows = (viewHeight - toolWidth) / VcellSize;
    if (indexSelected < sbVPosition)
      sbVPosition = indexSelected;
    else if (indexSelected >= sbVPosition + rows) sbVPosition = indexSelected - rows + 1;
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }
}
