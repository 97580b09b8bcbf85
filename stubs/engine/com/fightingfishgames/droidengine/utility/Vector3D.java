// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.utility;

/**
 * Stand-in for the engine's Vector3D.
 */
public class Vector3D
{
   private float x;
   private float y;
   private float z;
   
   public Vector3D(float x, float y, float z)
   {
      this.x = x;
      this.y = y;
      this.z = z;
   }
   
   /** The vector from one point to another: to - from. */
   public static Vector3D originVector(float[] from, float[] to)
   {
      return new Vector3D(to[0] - from[0], to[1] - from[1], to[2] - from[2]);
   }
   
   private float length()
   {
      return (float)Math.sqrt(x * x + y * y + z * z);
   }
   
   /** A zero vector stays zero. */
   public void normalize()
   {
      float l = length();
      if(l == 0.0f)
         return;
      x /= l;
      y /= l;
      z /= l;
   }
   
   public float getX()
   {
      return x;
   }
   
   public float getY()
   {
      return y;
   }
   
   /** The angle between the two vectors, in radians. */
   public float computeAngle(Vector3D v)
   {
      float cos = (x * v.x + y * v.y + z * v.z) / (length() * v.length());
      return (float)Math.acos(Math.max(-1.0f, Math.min(1.0f, cos)));
   }
   
}
