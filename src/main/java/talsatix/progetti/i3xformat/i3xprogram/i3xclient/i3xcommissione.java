package talsatix.progetti.i3xformat.i3xprogram.i3xclient;

/** Placeholder for the client program's order class: the type i3xinterfaceCommessa names. */
public class i3xcommissione {
}
