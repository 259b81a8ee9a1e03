package mvt.graphics;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Holds plot ranges and a title that can be forwarded to a chained subcomponent.
 */
public abstract class GraphicsComponent extends JPanel{
    public static final String copyright = "\n" +
    "\n" +
    "**************************************************** \n" +
    "  Copyright 1999 by the Example Group   \n" +
    "      at the Sample Institute          \n" +
    "**************************************************** \n" +
    "n";

    private double xMin, xMax, yMin, yMax, zMin, zMax;
    private String title = "";

    /**
     * When set, getters read from this component and setters write to both it and this object.
     */
    private GraphicsComponent subComponent = null;

    public void paintComponent( Graphics g ){
        super.paintComponent( g );
    }

    //These methods are responsible for updating the appropriate subcomponents
    public void setSubComponent( GraphicsComponent A ){
        subComponent = A;
    }//end setSubComponent

    public GraphicsComponent getSubComponent(){
        return subComponent;
    }//end getSubComponent

    /**
     * Each setter stores locally and then passes the value down the chain, so every level keeps
     * the same value.
     */
    public void setXMin( double min ){
        xMin = min;
        if( subComponent != null ){
            subComponent.setXMin( min );
        }//end if
    }//end setXMin

    public void setXMax( double max ){
        xMax = max;
        if( subComponent != null ){
            subComponent.setXMax( max );
        }//end if
    }//end setXMax

    public void setYMin( double min ){
        yMin = min;
        if( subComponent != null ){
            subComponent.setYMin( min );
        }//end if
    }//end setYMin

    public void setYMax( double max ){
        yMax = max;
        if( subComponent != null ){
            subComponent.setYMax( max );
        }//end if
    }//end setYMax

    public void setZMin( double min ){
        zMin = min;
        if( subComponent != null ){
            subComponent.setZMin( min );
        }//end if
    }//end setZMin

    public void setZMax( double max ){
        zMax = max;
        if( subComponent != null ){
            subComponent.setZMax( max );
        }//end if
    }//end setZMax

    public void setTitle(String s){
        title = s;
        if( subComponent != null ){
            subComponent.setTitle( s );
        }//end if
    }//end setTitle

    //These methods delegate to the subcomponent when one is set
    public double getXMin(){
        if(subComponent == null)
            return xMin;
        else
            return subComponent.getXMin();
    }//end getXMin

    public double getXMax(){
        if(subComponent == null)
            return xMax;
        else
            return subComponent.getXMax();
    }//end getXMax

    public double getYMin(){
        if(subComponent ==null)
            return yMin;
        else
            return subComponent.getYMin();
    }//end getYMin

    public double getYMax(){
        if(subComponent == null)
            return yMax;
        else
            return subComponent.getYMax();
    }//end getYMax

    public double getZMin(){
        if(subComponent == null)
            return zMin;
        else
            return subComponent.getZMin();
    }//end getZMin

    public double getZMax(){
        if(subComponent == null)
            return zMax;
        else
            return subComponent.getZMax();
    }//end getZMax

    public String getTitle(){
        if(subComponent == null)
            return title;
        else
            return subComponent.getTitle();
    }//end getTitle


}//end class GraphicsComponent
