/*
 * Closed-form volumes of cones, frustums, cylinders and hollow cylinders, offered as static
 * methods on a class that cannot be instantiated.
 */
package duc.integration.volumes;

//Volume calculation methods for solids of revolution
public final class Volume
{
	private static final double PI_DIV_3 = Math.PI/3; 
	
	private Volume() {}
    
    //calculates a frustum of a cone
    public static double getVolumeFrustum(double height, double R, double r)
    {
		return PI_DIV_3*height*(R*R + r*r + R*r);
    }
    
    public static double getVolumeCone(double height, double radius)
    {
		return PI_DIV_3*height*radius*radius;
    }
    
	public static double getVolumeCylinder(double height, double radius)
	{
		return Math.PI*height*radius*radius;
	}
	
	public static double getVolumeEmptyCylinder(double height, double bigRadius, double smallRadius)
	{
		// The absolute value makes the result non-negative whichever radius is passed as the
		// larger one.
		return Math.PI*height*Math.abs(bigRadius*bigRadius - smallRadius*smallRadius);
	}

}
