package talsatix.progetti.i3xformat.i3xprogram.i3xclient;

/** A client's order, held by components through i3xinterfaceCommessa. */
public class i3xcommissione {
}
