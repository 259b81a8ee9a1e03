/*
 * Builds a two-tab tool panel: the first tab holds a 2D vector panel and the second a 3D vector
 * panel, each with its own answer box. A tab-change listener shows the selected panel's answers
 * and hides the other's. The fields are taken from the inherited tabbedPane in the constructor, so
 * they must be set before buildFramePanel forwards the frame and components to both panels.
 */
package duc.vectors.vectorTools;

import duc.vectors.vectors2D.VectorAnswer;
import duc.vectors.vectors2D.VectorPanel;
import duc.vectors.vectors3D.Vector3DAnswer;
import duc.vectors.vectors3D.Vector3DPanel;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mvt.tools.ToolPanel;

public class VectorsApp  extends ToolPanel
{

public static final String copyright = "\n\n"
	+"**************************************************** \n"
	+"  Copyright 1999 by the Sample Faculty of Numbers    \n"
	+"      at Northfield Institute                        \n"
	+"**************************************************** \n"
	+"n";

	private VectorPanel vectors2D;
	private Vector3DPanel vectors3D;

	public VectorsApp( String title){
		super(title, 
			new ToolPanel[]{
				new VectorPanel( new VectorAnswer() ),
				new Vector3DPanel( new Vector3DAnswer() )
			});

			// These casts rely on the tab order matching the order of the array passed to super;
			// swapping that order would make them throw ClassCastException.
			vectors2D = (VectorPanel) tabbedPane.getComponentAt(0);
			vectors3D = (Vector3DPanel) tabbedPane.getComponentAt(1);
			tabbedPane.addChangeListener(new ChangeListener(){
				public void stateChanged( ChangeEvent e){
					// Any other selected index leaves both answer boxes unchanged.
					if ( tabbedPane.getSelectedIndex() == 0){
						vectors2D.showAnswers();
						vectors3D.hideAnswers();
					}else if ( tabbedPane.getSelectedIndex() == 1){
						vectors2D.hideAnswers();
						vectors3D.showAnswers();
					}
				}
			});
		}
	
	
	
		public void buildFramePanel( JInternalFrame n, JComponent a, JComponent b){
			vectors2D.buildFramePanel(n,a,b);
			vectors3D.buildFramePanel(n,a,b);
			// The 2D tab shows first, so only its answers do until the tab changes.
			vectors3D.hideAnswers();
		}
}
