package duc.vectors.vectors3D;

import javax.swing.JApplet;

public  final class Vector3DApplet  extends JApplet
	{
	private Vector3DPanel graphicsPanel;  	// vector stuff mainly

	
public void init()
	{
	// The answer box must exist before the panel because the panel is constructed with it.
	Vector3DAnswer answer3D = new Vector3DAnswer();   // create the answer box
	// As the glass pane it is drawn over the content pane holding the graphics.
	setGlassPane(answer3D);

	graphicsPanel =  new Vector3DPanel( answer3D);

	getContentPane().add(graphicsPanel);    //  add it to center
	
    answer3D.setVisible(true);
    
	answer3D.repaint();
	}

	} // end of applet
