package talsatix.progetti.i3xformat.i3xawt;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.beans.Customizer;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * Customizer for i3xTextField: a labelled field for each writable String property that
 * i3xTextFieldBeanInfo publishes. Each change is written to the bean and fired as a property
 * change.
 */
public class i3xTextFieldCustomizer extends Panel implements Customizer {

  public i3xTextFieldCustomizer() {
    setLayout(new GridLayout(0, 2));
  }

  public void setObject(Object bean) {
    removeAll();
    for (PropertyDescriptor pd : new i3xTextFieldBeanInfo().getPropertyDescriptors()) {
      if (pd.getWriteMethod() == null || pd.getPropertyType() != String.class) continue;
      TextField campo = new TextField((String) invoca(pd.getReadMethod(), bean));
      campo.addTextListener(e -> {
        Object vecchio = invoca(pd.getReadMethod(), bean);
        invoca(pd.getWriteMethod(), bean, campo.getText());
        firePropertyChange(pd.getName(), vecchio, invoca(pd.getReadMethod(), bean));
      });
      add(new Label(pd.getDisplayName()));
      add(campo);
    }
    validate();
  }

  private static Object invoca(Method m, Object bean, Object... args) {
    try {
      return m.invoke(bean, args);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
