package talsatix.progetti.i3xformat.i3xawt;

import java.awt.Panel;

/** Placeholder for the choice panel, whose keys i3xTree leaves alone. */
public class i3xChoice extends Panel {
}
