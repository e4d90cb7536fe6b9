package talsatix.progetti.i3xformat.i3xawt;

/**
 * Property editor for i3xTextField's subType, text in and out like provaeditor.
 */
public class i3xTextFieledBeanInfoSubType extends provaeditor {
}
