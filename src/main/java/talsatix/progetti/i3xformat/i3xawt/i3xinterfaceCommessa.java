/*
 * Lets an implementing component store and return an i3xcommissione object.
 */
package talsatix.progetti.i3xformat.i3xawt;

import talsatix.progetti.i3xformat.i3xprogram.i3xclient.i3xcommissione;

public interface i3xinterfaceCommessa{
  
  void 			setCommessa(i3xcommissione i3x);
  i3xcommissione	getCommessa();
}
