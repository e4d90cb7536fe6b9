/*
 * Checks i3xTextField as a bean: what introspection publishes, the vetoable and bound name
 * property, the customizer's edit round trip, and the Java source output of the two text editors.
 */
package talsatix.progetti.i3xformat.i3xawt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class i3xTextFieldTest {

  /**
   * JUnit makes a new instance for each test, so each test starts with a blank field and an empty
   * changes list.
   */
  i3xTextField field = new i3xTextField();
  List<PropertyChangeEvent> changes = new ArrayList<PropertyChangeEvent>();

  @Test
  public void beanInfoGivesCustomizerPropertiesAndEditors() throws Exception {
    BeanInfo info = Introspector.getBeanInfo(i3xTextField.class);
    assertEquals(i3xTextFieldCustomizer.class, info.getBeanDescriptor().getCustomizerClass());
    Map<String, PropertyDescriptor> p = new HashMap<String, PropertyDescriptor>();
    for (PropertyDescriptor pd : info.getPropertyDescriptors())
      p.put(pd.getName(), pd);
    // columns comes from the getter and setter inherited from TextField, beside the properties
    // declared in i3xTextField.
    assertTrue(p.keySet().containsAll(List.of("subType", "tooltip", "maxLength", "dataSourceFieldName",
        "dataSourceFieldNameUpd", "dataSource", "columns")));
    assertNull(p.get("maxLength").getWriteMethod());
    PropertyDescriptor nome = p.get("dataSourceFieldName");
    assertTrue(nome.isBound() && nome.isConstrained());
    assertEquals(provaeditor.class, nome.getPropertyEditorClass());
    assertEquals(i3xTextFieledBeanInfoSubType.class, p.get("subType").getPropertyEditorClass());
  }

  @Test
  public void dataSourceFieldNameIsBoundAndConstrained() {
    field.addPropertyChangeListener("dataSourceFieldName", changes::add);
    field.setDataSourceFieldName("cliente");
    assertEquals("cliente", changes.get(0).getNewValue());

    // Once this listener throws, every later name change is refused.
    field.addVetoableChangeListener(e -> {
      throw new PropertyVetoException("no", e);
    });
    // A call through the interface reaches the same setter, so the veto still holds.
    i3xinterDataFieldName bound = field;
    bound.setDataSourceFieldName("fornitore");
    assertEquals("cliente", bound.getDataSourceFieldName());
    // The refused change fired no property change, so only the first event is recorded.
    assertEquals(1, changes.size());
  }

  @Test
  public void customizerShowsAndWritesBack() {
    field.setDataSource("archivio");
    i3xTextFieldCustomizer customizer = new i3xTextFieldCustomizer();
    customizer.addPropertyChangeListener("dataSource", changes::add);
    customizer.setObject(field);
    Component[] c = customizer.getComponents();
    // Ten components are five label and field pairs, one for each writable String property, so
    // even indexes hold the labels.
    assertEquals(10, c.length);
    TextField campo = null;
    for (int i = 0; i < c.length; i += 2)
      if (((Label) c[i]).getText().equals("dataSource")) campo = (TextField) c[i + 1];
    assertEquals("archivio", campo.getText());

    campo.setText("ordini");
    // The event is dispatched by hand so that the customizer's text listener runs now, before the
    // assertions.
    campo.dispatchEvent(new TextEvent(campo, TextEvent.TEXT_VALUE_CHANGED));
    assertEquals("ordini", field.getDataSource());
    // The old value is read from the bean before the write, so it is archivio, not the new text.
    assertEquals("archivio", changes.get(0).getOldValue());
  }

  @Test
  public void editorsGiveTextAndJavaSource() {
    for (PropertyEditor editor : new PropertyEditor[] { new provaeditor(), new i3xTextFieledBeanInfoSubType() }) {
      assertEquals("null", editor.getJavaInitializationString());
      editor.setAsText("a \"b\" \\c\n");
      assertEquals("a \"b\" \\c\n", editor.getAsText());
      // The quote and the backslash each get a backslash in front, and the newline, char 10,
      // becomes the octal escape 012.
      assertEquals("\"a \\\"b\\\" \\\\c\\012\"", editor.getJavaInitializationString());
    }
  }
}
