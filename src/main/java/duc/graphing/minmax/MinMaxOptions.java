/*
 * Provides an options panel with domain, range, axis-label and line-colour controls and a Close
 * button that asks the owning MinMaxPanel to close it. addComponents builds the components and
 * lays them out in four rows. addListeners then ties the default-range check box to the two range
 * boxes, so it must run after addComponents. getInput returns the XMIN, XMAX, axis-label and COLOR
 * entries, and adds YMIN and YMAX only while the default-range box is unchecked.
 */
package duc.graphing.minmax;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;
import mvt.tools.OptionsPanel;

public class MinMaxOptions  extends OptionsPanel implements ActionListener{
  
  private TextBoxPanel minDomainBox;
  
  private TextBoxPanel maxDomainBox;

  private TextBoxPanel minRangeBox;

  private TextBoxPanel maxRangeBox;

  private JCheckBox defaultRange;

  private TextBoxPanel xAxisLabel;

  private TextBoxPanel yAxisLabel;
    
  private ColorListBox lineColor;

  private MinMaxPanel owner;

  public void setOwner( MinMaxPanel owner ){
    this.owner = owner;
  }
  
  /**
   * Adds components to the panel
   */
  public void addComponents() {

    // Defaults here span -1 to 1, unlike the -10 to 10 defaults of the main input panel.
    minDomainBox = createMinDomainBox( "x", "-1" );
    maxDomainBox = createMaxDomainBox( "1" );
    minRangeBox = createDefaultedMinDomainBox( "f(x)", "-1.0" );
    maxRangeBox = createDefaultedMaxDomainBox( "1.0" );
    defaultRange = createDefaultButton();
    xAxisLabel = createAxisLabelBox( "x" );
    yAxisLabel = createAxisLabelBox( "f(x)" );
    lineColor = createColorBox( "Function Line" );
    lineColor.setOpaque( false );
    
    //Domain, range and color panels
    JPanel domainPanel = new JPanel();
    JPanel rangePanel = new JPanel();
    JPanel colorPanel = new JPanel();

    domainPanel.add( minDomainBox );
    domainPanel.add( maxDomainBox );
    domainPanel.setOpaque( false );

    rangePanel.add( minRangeBox );
    rangePanel.add( maxRangeBox );
    rangePanel.add( defaultRange );
    rangePanel.setOpaque( false );

    // Despite its name, this row holds both axis-label boxes as well as the colour list.
    colorPanel.add( xAxisLabel );
    colorPanel.add( yAxisLabel );
    colorPanel.add( lineColor );
    colorPanel.setOpaque( false );

    JPanel closePanel = new JPanel();
    JButton closeButton = new JButton( "Close" );
    closeButton.addActionListener( this );
    closeButton.setOpaque( false );
    closePanel.add( closeButton );
    closePanel.setOpaque( false );

    // One grid row each for domain, range, labels with colour, and the Close button.
    setLayout( new GridLayout( 4, 1 ) );
    add( domainPanel );
    add( rangePanel );
    add( colorPanel );
    add( closePanel );
  }

  /**
   * Adds listeners to the panel
   */
  public void addListeners(){
     if ( defaultRange != null )
       defaultRange.addItemListener( new InputPanel.DefaultedComponentListener( minRangeBox, maxRangeBox ) );
  }

 /**
  * Notifies panel that variables have been added or removed
  */
  public void setVariables( VariableSet vs ){
    // Only the first variable of the set relabels the range and domain boxes.
    String variableName = vs.first().toString();

    minRangeBox.setLabel( "f(" + variableName + "): from" );
    minDomainBox.setLabel( variableName + ": from" );
  }


  public Map getInput() throws SyntaxException {
    Hashtable data = new Hashtable();

    data.put( "XMIN", new Double( minDomainBox.getDoubleValue() ) );

    data.put( "XMAX", new Double( maxDomainBox.getDoubleValue() ) );

    data.put( "X_AXIS_LABEL", xAxisLabel.getEditBox() );

    data.put( "Y_AXIS_LABEL", yAxisLabel.getEditBox() );

    data.put( "COLOR", lineColor.getColor() );

    // When the default-range box is checked, YMIN and YMAX are left out of the map entirely.
    if ( !defaultRange.isSelected() ) {
      data.put( "YMIN", new Double( minRangeBox.getDoubleValue() ) );
      data.put( "YMAX", new Double( maxRangeBox.getDoubleValue() ) );
    }

    return data;
  }

  
  /**
   * Closes the options panel
   */
  public void actionPerformed( ActionEvent ae ) {

      // setOwner must have been called before Close is pressed; otherwise owner is null and this
      // throws NullPointerException.
      owner.closeOptions();
  }

}
