package talsatix.progetti.i3xformat.i3xprogram.i3xclient;

/** Placeholder for the client program's order class, here only the type that i3xinterfaceCommessa names. */
public class i3xcommissione {
}
