/*
 * Describes the i3xTextField bean to JavaBeans introspection by supplying a bean descriptor that
 * pairs the bean with its customizer, a set of property descriptors, and the introspected
 * java.awt.TextField info as additional bean info. Each class it refers to is found by name
 * through loadClass on first use and cached in a static field, so later calls reuse that Class
 * object. When building descriptors fails, a method returns null, and under the BeanInfo contract
 * the Introspector then falls back to its own reflection for that part.
 */
package talsatix.progetti.i3xformat.i3xawt;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Extends SimpleBeanInfo, so every BeanInfo method not overridden here keeps the default that
 * returns null, leaving that information to automatic analysis.
 */
public class i3xTextFieldBeanInfo extends SimpleBeanInfo 
{  static Class i3xTextFieldClass;

	/**
	 * Cached customizer class, loaded only when getBeanDescriptor first runs.
	 */
	static Class i3xTextFieldCustomizerClass;

	/**
	 * Cached editor class for the dataSourceFieldName property; it stays null until
	 * getPropertyDescriptors reaches that property.
	 */
	static Class provaeditorClass;

	/**
	 * Cached editor class for the subType property, loaded on the first call to
	 * getPropertyDescriptors.
	 */
	static Class i3xTextFieledBeanInfoSubTypeClass;

	/**
	 * Cached java.awt.TextField class, used only by getAdditionalBeanInfo.
	 */
	static Class textFieldClass;

	/**
	 * Returns a descriptor naming the bean class and its customizer class, loading and caching
	 * either class if it is still null; a class that cannot be found surfaces as
	 * NoClassDefFoundError from loadClass.
	 */
	public BeanDescriptor getBeanDescriptor()
		{  return new BeanDescriptor
			(  i3xTextFieldClass != null ? i3xTextFieldClass
				: (i3xTextFieldClass = loadClass
					("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
				i3xTextFieldCustomizerClass != null
					? i3xTextFieldCustomizerClass
					: (i3xTextFieldCustomizerClass = loadClass
						("talsatix.progetti.i3xformat.i3xawt.i3xTextFieldCustomizer")));
		}

	/**
	 * Each PropertyDescriptor constructor checks that the named getter and setter exist on the
	 * bean class and throws IntrospectionException if either is missing. A single failure sends
	 * control to the catch block, so no descriptors are returned at all.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
		{  try
			{  PropertyDescriptor tooltipPD = new PropertyDescriptor
				(  "tooltip",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getTooltip",
					"setTooltip"
				);
				// Display name and short description are set to the raw property name, so a
				// builder shows the identifier unchanged.
				tooltipPD.setDisplayName ("tooltip");
				tooltipPD.setShortDescription ("tooltip");
				// The write method is null, so maxLength is read-only for builders.
				PropertyDescriptor maxLengthPD = new PropertyDescriptor
				(  "maxLength",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getMaxLength",
					null
				);
				maxLengthPD.setDisplayName ("maxLength");
				maxLengthPD.setShortDescription ("maxLength");
				PropertyDescriptor dataSourceFieldNamePD = new PropertyDescriptor
			(  "dataSourceFieldName",
				i3xTextFieldClass != null ? i3xTextFieldClass
					: (i3xTextFieldClass = loadClass
						("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
				"getDataSourceFieldName",
				"setDataSourceFieldName"
			);
			// Constrained and bound only declare to builders that this property fires vetoable and
			// property-change events; the descriptor does not make the bean fire them.
			dataSourceFieldNamePD.setConstrained (true);
			dataSourceFieldNamePD.setBound (true);
			// Attaches a dedicated editor class, so a builder edits this property through that
			// editor instead of the default one for its type.
			dataSourceFieldNamePD.setPropertyEditorClass 
				(provaeditorClass != null ? provaeditorClass
				: (provaeditorClass = loadClass
					("talsatix.progetti.i3xformat.i3xawt.provaeditor"))); 
			dataSourceFieldNamePD.setDisplayName ("dataSourceFieldName");
			dataSourceFieldNamePD.setShortDescription ("dataSourceFieldName");
				PropertyDescriptor dataSourceFieldNameUpdPD = new PropertyDescriptor
			(  "dataSourceFieldNameUpd",
				i3xTextFieldClass != null ? i3xTextFieldClass
					: (i3xTextFieldClass = loadClass
						("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
				"getDataSourceFieldNameUpd",
				"setDataSourceFieldNameUpd"
			);
			dataSourceFieldNameUpdPD.setDisplayName ("dataSourceFieldNameUpd");
			dataSourceFieldNameUpdPD.setShortDescription ("dataSourceFieldNameUpd");
				PropertyDescriptor dataSourcePD = new PropertyDescriptor
			(  "dataSource",
				i3xTextFieldClass != null ? i3xTextFieldClass
					: (i3xTextFieldClass = loadClass
						("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
				"getDataSource",
				"setDataSource"
			);
			dataSourcePD.setDisplayName ("dataSource");
			dataSourcePD.setShortDescription ("dataSource");
				PropertyDescriptor visiblePD = new PropertyDescriptor
				(  "visible",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"isVisible",
					"setVisible"
				);
				visiblePD.setDisplayName ("visible");
				visiblePD.setShortDescription ("visible");
				// A null write method makes text read-only in this descriptor, and selectedText
				// below is handled the same way.
				PropertyDescriptor textPD = new PropertyDescriptor
				(  "text",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getText",
					null
				);
				textPD.setDisplayName ("text");
				textPD.setShortDescription ("text");
				PropertyDescriptor selectionStartPD = new PropertyDescriptor
				(  "selectionStart",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getSelectionStart",
					"setSelectionStart"
				);
				selectionStartPD.setDisplayName ("selectionStart");
				selectionStartPD.setShortDescription ("selectionStart");
				PropertyDescriptor selectionEndPD = new PropertyDescriptor
				(  "selectionEnd",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getSelectionEnd",
					"setSelectionEnd"
				);
				selectionEndPD.setDisplayName ("selectionEnd");
				selectionEndPD.setShortDescription ("selectionEnd");
				PropertyDescriptor selectedTextPD = new PropertyDescriptor
				(  "selectedText",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getSelectedText",
					null
				);
				selectedTextPD.setDisplayName ("selectedText");
				selectedTextPD.setShortDescription ("selectedText");
				PropertyDescriptor namePD = new PropertyDescriptor
				(  "name",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getName",
					"setName"
				);
				namePD.setDisplayName ("name");
				namePD.setShortDescription ("name");
				PropertyDescriptor foregroundPD = new PropertyDescriptor
				(  "foreground",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getForeground",
					"setForeground"
				);
				foregroundPD.setDisplayName ("foreground");
				foregroundPD.setShortDescription ("foreground");
				PropertyDescriptor fontPD = new PropertyDescriptor
				(  "font",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getFont",
					"setFont"
				);
				fontPD.setDisplayName ("font");
				fontPD.setShortDescription ("font");
				PropertyDescriptor enabledPD = new PropertyDescriptor
				(  "enabled",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"isEnabled",
					"setEnabled"
				);
				enabledPD.setDisplayName ("enabled");
				enabledPD.setShortDescription ("enabled");
				PropertyDescriptor editablePD = new PropertyDescriptor
				(  "editable",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"isEditable",
					"setEditable"
				);
				editablePD.setDisplayName ("editable");
				editablePD.setShortDescription ("editable");
				// A null read method makes echoCharacter write-only, which leaves a builder able
				// to set it but not to show its current value.
				PropertyDescriptor echoCharacterPD = new PropertyDescriptor
				(  "echoCharacter",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					null,
					"setEchoCharacter"
				);
				echoCharacterPD.setDisplayName ("echoCharacter");
				echoCharacterPD.setShortDescription ("echoCharacter");
				PropertyDescriptor echoCharPD = new PropertyDescriptor
				(  "echoChar",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getEchoChar",
					"setEchoChar"
				);
				echoCharPD.setDisplayName ("echoChar");
				echoCharPD.setShortDescription ("echoChar");
				PropertyDescriptor columnsPD = new PropertyDescriptor
				(  "columns",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getColumns",
					"setColumns"
				);
				columnsPD.setDisplayName ("columns");
				columnsPD.setShortDescription ("columns");
				PropertyDescriptor caretPositionPD = new PropertyDescriptor
				(  "caretPosition",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getCaretPosition",
					"setCaretPosition"
				);
				caretPositionPD.setDisplayName ("caretPosition");
				caretPositionPD.setShortDescription ("caretPosition");
				PropertyDescriptor boundsPD = new PropertyDescriptor
				(  "bounds",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getBounds",
					"setBounds"
				);
				boundsPD.setDisplayName ("bounds");
				boundsPD.setShortDescription ("bounds");
				PropertyDescriptor backgroundPD = new PropertyDescriptor
				(  "background",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getBackground",
					"setBackground"
				);
				backgroundPD.setDisplayName ("background");
				backgroundPD.setShortDescription ("background");
				// subType gets its own editor class, loaded and cached the same way as the bean
				// class.
				PropertyDescriptor subTypePD = new PropertyDescriptor
				(  "subType",
					i3xTextFieldClass != null ? i3xTextFieldClass
						: (i3xTextFieldClass = loadClass
							("talsatix.progetti.i3xformat.i3xawt.i3xTextField")),
					"getSubType",
					"setSubType"
				);
				subTypePD.setPropertyEditorClass (i3xTextFieledBeanInfoSubTypeClass != null ? i3xTextFieledBeanInfoSubTypeClass
						: (i3xTextFieledBeanInfoSubTypeClass = loadClass("talsatix.progetti.i3xformat.i3xawt.i3xTextFieledBeanInfoSubType")));
				subTypePD.setDisplayName ("subType");
				subTypePD.setShortDescription ("subType");
				// Only these six descriptors are handed to the Introspector, in this order. The
				// descriptors supplied here take precedence over matching names from the
				// additional TextField info.
				return new PropertyDescriptor []
					{  subTypePD, tooltipPD, maxLengthPD, dataSourceFieldNamePD, dataSourceFieldNameUpdPD, dataSourcePD};
			} catch (IntrospectionException ex)
			{  ex.printStackTrace ();
				// Returning null after printing the trace follows the SimpleBeanInfo convention
				// and tells the Introspector to find properties by reflection.
				return null;
			}
		}

	/**
	 * Supplies the introspected info of java.awt.TextField, which the Introspector merges in
	 * beneath this class's own descriptors. If introspecting TextField fails, the method returns
	 * null and no additional info is used.
	 */
	public BeanInfo [] getAdditionalBeanInfo()
		{  try
			{  return new BeanInfo []
				{  Introspector.getBeanInfo (textFieldClass != null ? textFieldClass
						: (textFieldClass = loadClass ("java.awt.TextField")))
				};
			} catch (IntrospectionException ex)
			{  ex.printStackTrace ();
				return null;
			}
		}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an Error rather than a checked
	 * exception, so it passes straight through the IntrospectionException handlers above and
	 * reaches whoever asked for the bean info.
	 */
	static Class loadClass (String className)
		{  try
			{  return Class.forName (className);
			} catch (ClassNotFoundException ex)
			{  throw new NoClassDefFoundError (ex.getMessage ());
			}
		}
}
