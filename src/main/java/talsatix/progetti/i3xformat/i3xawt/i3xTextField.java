/*
 * AWT text field that carries names linking it to a data source, plus a tooltip text, a length
 * limit and a subtype, all kept as plain bean properties. Only dataSourceFieldName does more than
 * get and set. setDataSourceFieldName first asks the vetoable listeners held in veti. Only if none
 * objects does it store the name and fire a property change through the component's own listener
 * list.
 */
package talsatix.progetti.i3xformat.i3xawt;

import java.awt.TextField;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

/**
 * Text field bound to a data source field. dataSourceFieldName is bound and constrained, as
 * i3xTextFieldBeanInfo tells builders.
 */
public class i3xTextField extends TextField implements i3xinterDataFieldName {

  private String tooltip;
  /** 0 is no limit. */
  private int maxLength;
  private String dataSourceFieldName;
  private String dataSourceFieldNameUpd;
  private String dataSource;
  private String subType;
  /**
   * Vetoable listeners are kept here, apart from the property change listeners the component
   * itself holds.
   */
  private VetoableChangeSupport veti = new VetoableChangeSupport(this);

  public i3xTextField() {
  }

  public i3xTextField(String text) {
    super(text);
  }

  public String getTooltip() {
    return tooltip;
  }

  public void setTooltip(String tooltip) {
    this.tooltip = tooltip;
  }

  /**
   * With no setter, introspection reports maxLength as read only.
   */
  public int getMaxLength() {
    return maxLength;
  }

  public String getDataSourceFieldName() {
    return dataSourceFieldName;
  }

  /** A vetoed name leaves the old one in place. */
  public void setDataSourceFieldName(String name) {
    String vecchio = dataSourceFieldName;
    try {
      // Asking for vetoes first means a refused name never reaches the field or the property
      // change listeners: setting cliente and then a vetoed fornitore leaves cliente and a single
      // change event.
      veti.fireVetoableChange("dataSourceFieldName", vecchio, name);
    } catch (PropertyVetoException e) {
      return;
    }
    dataSourceFieldName = name;
    firePropertyChange("dataSourceFieldName", vecchio, name);
  }

  public void addVetoableChangeListener(VetoableChangeListener l) {
    veti.addVetoableChangeListener(l);
  }

  public void removeVetoableChangeListener(VetoableChangeListener l) {
    veti.removeVetoableChangeListener(l);
  }

  public String getDataSourceFieldNameUpd() {
    return dataSourceFieldNameUpd;
  }

  public void setDataSourceFieldNameUpd(String dataSourceFieldNameUpd) {
    this.dataSourceFieldNameUpd = dataSourceFieldNameUpd;
  }

  public String getDataSource() {
    return dataSource;
  }

  public void setDataSource(String dataSource) {
    this.dataSource = dataSource;
  }

  public String getSubType() {
    return subType;
  }

  public void setSubType(String subType) {
    this.subType = subType;
  }
}
