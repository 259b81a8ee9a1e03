package mvt.graphics;

import java.util.ArrayList;

//Container class for GraphicsComponents

public class GraphicsList{
    public static final String copyright = "\n" +
    "\n" +
    "**************************************************** \n" +
    "  Copyright 1999 by the Example Group   \n" +
    "      at the Sample Institute          \n" +
    "**************************************************** \n" +
    "n";

    private ArrayList graphics = null;

    //Usual way to use this class:
    //GraphicsList = new GraphicsList()
    //GraphicsList.addGraphicsObject(newGraphicsObject)
    public GraphicsList(){
        graphics = new ArrayList();
    }//end constructor

    /**
     * Skips a component already present, so each one appears at most once; contains uses equals.
     */
    public void addGraphicsObject(GraphicsComponent g){

        if( !graphics.contains(g) )
            graphics.add(g);

    }//end addGraphicsObject(GraphicsComponent g)

    /**
     * Removing a component that is not in the list does nothing.
     */
    public void removeGraphicsObject(GraphicsComponent g){
        if( graphics.contains(g) ){
            int index = graphics.indexOf(g);
            graphics.remove(index);
        }//end if
    }//end removeGraphicsObject(GraphicsComponent g)

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 to size minus 1.
     */
    public GraphicsComponent getGraphicsObject(int index){
        GraphicsComponent g = (GraphicsComponent)graphics.get(index);
        return((GraphicsComponent)g);
    }//end getGraphicsObject(int index)

    public int size(){
        return graphics.size();
    }//end size()

}//end class GraphicsList
