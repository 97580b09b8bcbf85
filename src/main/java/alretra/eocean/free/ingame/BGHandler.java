package alretra.eocean.free.ingame;

//
// Class BGHandler
//
public class BGHandler 
{
   
   // STUFF
   private BubblesHandler bubh;
   
   public BGHandler()
   {
      bubh = new BubblesHandler();
      
   }
   
   public void clear()
   {
      bubh.clear();
      
   }
   
   public void init()
   {
      bubh.init();
      
   }
   
   /**
    * The bubbles run on their own timers, so dt is not passed on.
    */
   public void update(float dt)
   {
      bubh.update();
      
   }

}
