package mvt.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import math.matrix.Matrix;

/**
 * Allows rendering of and a set up for the floating axes
 */
public class FloatingAxes extends JPanel{
    public static final String copyright = "\n" +
    "\n" +
    "**************************************************** \n" +
    "  Copyright 1999 by the Example Group   \n" +
    "      at the Sample Institute          \n" +
    "**************************************************** \n" +
    "n";

    private Plot3DPanel parent;
    /**
     * Index 0 is the origin and indices 1 to 3 are the ends of the x, y and z axes.
     */
    private Matrix axes[] = new Matrix[4];
    private Matrix screen;
    private static final double scale=.4;

	/**
	 * Sets up the origin and the three unit axes scaled by 'scale'
	 *@param parent This is the parent panel that holds the plot.
	 */
    public FloatingAxes(Plot3DPanel parent){
	this.parent = parent;
	double a1[]={0,0,0};
	double a2[]={scale,0,0};
	double a3[]={0,scale,0};
	double a4[]={0,0,scale};

	axes[0]=new Matrix(a1,3);
	axes[1]=new Matrix(a2,3);
	axes[2]=new Matrix(a3,3);
	axes[3]=new Matrix(a4,3);
	setBorder(BorderFactory.createTitledBorder( BorderFactory.createCompoundBorder(
														   BorderFactory.createLineBorder(Color.black), BorderFactory.createRaisedBevelBorder()),
														"X-Y-Z Axes", TitledBorder.CENTER, TitledBorder.BOTTOM) );
	setBackground(Color.white);

    }//end constructor

	/**
	 *sets the screen basis to the desired coordinate contained in the parent panel
	 *@param m desired basis contained in m
	 */
    public void setScreenBasis(Matrix m){
	// Must be called before paintComponent or rotate, which both use screen.
	screen=m;
    }

	/**
	 *draws the labelled axes as seen in the current screen basis
	 *@param g Graphics device to draw on
	 */
    public void paintComponent(Graphics g){
	super.paintComponent(g);
	String s[]={"x","y","z"};
	g.setColor(Color.black);
	// The origin is projected first so every axis line is drawn from it.
	Matrix m=screen.solve(axes[0]);
	double r[]=cartToScreen(m.get(0,0),m.get(1,0));
	for(int i=1; i<4; i++){
	    m=screen.solve(axes[i]);
	    double p[]=cartToScreen(m.get(0,0),m.get(1,0));
	    // Labels sit 10 pixels above each axis end.
	    g.drawString(s[i-1],(int)p[0],(int)p[1]-10);
	    g.drawLine((int)p[0],(int)p[1],(int)r[0],(int)r[1]);
	}
    }//end of paintComponenet

	/**
	 *Returns a fixed preferred size of 100 by 100 pixels
	 */
    public Dimension getPreferredSize(){
	return new Dimension(100,100);
    }//end of getPreferredSize

    private double[] cartToScreen(double px,double py){
	double at[] = new double[3];

	// Projects with 64 pixels per unit around the panel center; an axis of length 0.4 reaches
	// about 25 pixels.
	at[0] = 64*px + getBounds().width/2;
	at[1] = 64*py + getBounds().height/2;
	at[2] = 0;
	return at;
    }

	/**
	 *Function used for rotating the floating axes
	 *used as an auxiliary function to rotate the actual figure
	 *@param alpha angle of rotation entailed in the axes
	 */
    public void rotate(double alpha, double phi, double theta){

	//aux rotation
	Matrix q2 = screen.getMatrix(0,2,1,1);
	Matrix q3 = screen.getMatrix(0,2,2,2);
	Matrix aux2 = q2.times(Math.cos(phi)).plus(q3.times(-Math.sin(phi)));
	Matrix aux3 = q2.times(Math.sin(phi)).plus(q3.times(Math.cos(phi)));

	if (aux2.get(2,0)<=0) {
	    screen.setMatrix(0,2,1,1,aux2);
	    screen.setMatrix(0,2,2,2,aux3);
	}

	q2 = screen.getMatrix(0,2,0,0);
	q3 = screen.getMatrix(0,2,1,1);
	Matrix q4 = screen.getMatrix(0,2,2,2);

	// Rotates all three columns about the third coordinate by alpha.
	double a1[][] = {{Math.cos(alpha),-Math.sin(alpha),0},
			 {Math.sin(alpha), Math.cos(alpha), 0},
			 {0,0,1}};

	//Rotation matrix in the x-y plane
	Matrix m = new Matrix(a1,3,3);
	q2 = m.times(q2);
	q3 = m.times(q3);
	q4 = m.times(q4);

	screen.setMatrix(0,2,0,0,q2);
	screen.setMatrix(0,2,1,1,q3);
	screen.setMatrix(0,2,2,2,q4);

	// Rereads the columns because the alpha step replaced them.
	q2 = screen.getMatrix(0,2,0,0);
	q3 = screen.getMatrix(0,2,1,1);

	// Final rotation by theta in the plane of the first two columns.
	aux2 = q2.times(Math.cos(theta)).plus(q3.times(Math.sin(theta)));
	aux3 = q2.times(-1*Math.sin(theta)).plus(q3.times(Math.cos(theta)));

	screen.setMatrix(0,2,0,0,aux2);
	screen.setMatrix(0,2,1,1,aux3);


    }//end of rotate function

}//end of class
