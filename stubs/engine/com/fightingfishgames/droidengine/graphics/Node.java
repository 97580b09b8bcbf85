// Part of the plain stand-in for the engine com.fightingfishgames.droidengine, which no registry serves.
package com.fightingfishgames.droidengine.graphics;

import com.fightingfishgames.droidengine.graphics.bounding.Bound;
import com.fightingfishgames.droidengine.graphics.interval.Interval;
import com.fightingfishgames.droidengine.graphics.primitive.Sprite;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the engine's Node (com.fightingfishgames.droidengine, which no registry serves): a
 * named node in a tree. Position, tags, bounds, intervals and texture ids are real state; scale,
 * rotation, colour and the drawing settings are only kept, since nothing is rendered.
 */
public class Node
{
   private final String name;
   private Node parent;
   final ArrayList<Node> children = new ArrayList<Node>();
   final ArrayList<Interval> intervals = new ArrayList<Interval>();
   private final ArrayList<Bound> bounds = new ArrayList<Bound>();
   private final HashMap<String, Object> tags = new HashMap<String, Object>();
   private final HashMap<Integer, Integer> textures = new HashMap<Integer, Integer>();
   private final float[] position = new float[3];
   private final float[] scale = {1.0f, 1.0f, 1.0f};
   private final float[] rotation = new float[3];
   private final float[] color = {1.0f, 1.0f, 1.0f, 1.0f};
   private int colorPreset = -1;
   private boolean visible = true;
   private boolean transparency;
   private int textureEnvMode;
   private Sprite geom;
   
   public Node(String name)
   {
      this.name = name;
   }
   
   public String getName()
   {
      return name;
   }
   
   // TREE
   
   /** Takes the child from any earlier parent. */
   public void addChild(Node child)
   {
      child.detachNode();
      children.add(child);
      child.parent = this;
   }
   
   public void detachNode()
   {
      if(parent != null)
         parent.children.remove(this);
      parent = null;
   }
   
   public void deleteNode()
   {
      detachNode();
      for(Node child : getChildren())
         child.deleteNode();
      intervals.clear();
      bounds.clear();
   }
   
   public Node getParent()
   {
      return parent;
   }
   
   /** A copy: callers may delete children while they walk it. */
   public ArrayList<Node> getChildren()
   {
      return new ArrayList<Node>(children);
   }
   
   public void show()
   {
      visible = true;
   }
   
   public void hide()
   {
      visible = false;
   }
   
   public boolean isVisible()
   {
      return visible;
   }
   
   // TRANSFORM
   
   public void setPosition(float x, float y, float z)
   {
      position[0] = x;
      position[1] = y;
      position[2] = z;
   }
   
   public void setPosition(boolean local, float x, float y, float z)
   {
      setPosition(x, y, z);
   }
   
   public void updatePosition(boolean local, float dx, float dy, float dz)
   {
      setPosition(position[0] + dx, position[1] + dy, position[2] + dz);
   }
   
   /** The local position, a copy. */
   public float[] getSelfPosition()
   {
      return position.clone();
   }
   
   /** The world position: this node's and its parents' positions added. */
   public float[] getPosition()
   {
      float[] p = position.clone();
      for(Node n = parent; n != null; n = n.parent)
      {
         p[0] += n.position[0];
         p[1] += n.position[1];
         p[2] += n.position[2];
      }
      return p;
   }
   
   public void setScale(boolean local, float x, float y, float z)
   {
      scale[0] = x;
      scale[1] = y;
      scale[2] = z;
   }
   
   public float[] getScale()
   {
      return scale.clone();
   }
   
   public void setRotation(boolean local, float x, float y, float z)
   {
      rotation[0] = x;
      rotation[1] = y;
      rotation[2] = z;
   }
   
   // LOOK
   
   public void setColor()
   {
      setColor(1.0f, 1.0f, 1.0f, 1.0f);
   }
   
   public void setColor(int preset)
   {
      colorPreset = preset;
   }
   
   public void setColor(float r, float g, float b, float a)
   {
      colorPreset = -1;
      color[0] = r;
      color[1] = g;
      color[2] = b;
      color[3] = a;
   }
   
   public float[] getColor()
   {
      return color.clone();
   }
   
   public void setTrasparency(boolean transparency, int unused)
   {
      this.transparency = transparency;
   }
   
   public void setTextureEnvMode(int mode)
   {
      textureEnvMode = mode;
   }
   
   public void setGeom(Sprite geom)
   {
      this.geom = geom;
   }
   
   // TAGS
   
   public void setTag(String tag, int value)
   {
      tags.put(tag, value);
   }
   
   public void setTag(String tag, boolean value)
   {
      tags.put(tag, value);
   }
   
   public void setTag(String tag, String value)
   {
      tags.put(tag, value);
   }
   
   public boolean hasTag(String tag)
   {
      return tags.containsKey(tag);
   }
   
   /** 0 when the tag is absent or holds no int. */
   public int getIntTagValue(String tag)
   {
      Object value = tags.get(tag);
      return value instanceof Integer ? (Integer)value : 0;
   }
   
   public boolean getBooleanTagValue(String tag)
   {
      return Boolean.TRUE.equals(tags.get(tag));
   }
   
   // BOUNDS
   
   public void setBound(Bound bound)
   {
      if(!bounds.contains(bound))
         bounds.add(bound);
      bound.setNode(this);
   }
   
   public void removeBound(Bound bound)
   {
      if(bounds.remove(bound))
         bound.setNode(null);
   }
   
   public ArrayList<Bound> getBounds()
   {
      return new ArrayList<Bound>(bounds);
   }
   
   // INTERVALS
   
   public void setInterval(Interval interval)
   {
      if(!intervals.contains(interval))
         intervals.add(interval);
      interval.setNode(this);
   }
   
   public void removeInterval(Interval interval, boolean unused)
   {
      intervals.remove(interval);
   }
   
   // TEXTURES: an id counts as loaded on this node until TextureManager.clearTextures().
   
   public Integer getTexture(int id)
   {
      Integer generation = textures.get(id);
      return generation != null && generation == TextureManager.generation ? id : null;
   }
   
   public void setTexture(int id, int unused, int mode)
   {
      textures.put(id, TextureManager.generation);
   }
   
   public void setTexture(int id, int unused, int u, int v, int s, int t, int mode)
   {
      textures.put(id, TextureManager.generation);
   }
   
   public void changeTextureProperties(int id, int u, int v, int s, int t)
   {
   }
   
   // VIEW
   
   private boolean isUnderRoot()
   {
      Node n = this;
      while(n.parent != null)
         n = n.parent;
      return n == SceneGraph.root;
   }
   
   /**
    * True while the node hangs under the root and its bounds (its position when it has none)
    * overlap the camera's visible rectangle at the node's depth.
    */
   public boolean isInView()
   {
      if(!isUnderRoot())
         return false;
      float[] p = getPosition();
      float[] cam = Camera.getPosition();
      float halfH = Camera.visibleHalfHeight(cam[2] - p[2]);
      float halfW = halfH * Camera.aspect();
      float minX = cam[0] - halfW, maxX = cam[0] + halfW;
      float minY = cam[1] - halfH, maxY = cam[1] + halfH;
      if(bounds.isEmpty())
         return p[0] >= minX && p[0] <= maxX && p[1] >= minY && p[1] <= maxY;
      for(Bound b : bounds)
         if(b.overlapsRect(p[0], p[1], minX, maxX, minY, maxY))
            return true;
      return false;
   }
   
}
