/*
 * Gets and sets a data source field name on implementing components.
 */
package talsatix.progetti.i3xformat.i3xawt;

public interface i3xinterDataFieldName {
	
	public void 	setDataSourceFieldName(String Name);
	public String 	getDataSourceFieldName();
	
}
