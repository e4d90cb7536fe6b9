package talsatix.progetti.i3xformat.i3xawt;

import java.awt.Panel;

/** Choice panel; i3xTree leaves its keys to it. */
public class i3xChoice extends Panel {
}
