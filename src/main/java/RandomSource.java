/*
 * Wraps java.util.Random to return integers in an inclusive range, and also fills the public seed,
 * multiplier and increment fields from time and free memory.
 */
import java.util.Random;

public final class RandomSource
{
  public int seed = 0;
  public int multiplier;
  public int increment;
  
  private Random random;
  
  
  // Mixes time and free memory into the seed, then derives linear-congruential parameters from it
  private void reseed()
  {
    seed += (int)System.currentTimeMillis();
    seed += (int)Runtime.getRuntime().freeMemory();
    if(seed < 0)
      seed = -seed;
    
    seed %= 512;
    
    // For seed 10, multiplier is 70*4+1 = 281, increment is (2529%256)*2+1 = 451, and the new seed
    // is 3261%256 = 189.
    multiplier = ((seed*7) % 256)*4 + 1;
    increment = ((multiplier*9) % 256)*2 + 1;
    
    seed = (seed*multiplier + increment) % 256;
  }
  
  
  public RandomSource()
  {
    seed += (int)System.currentTimeMillis();
    seed += (int)Runtime.getRuntime().freeMemory();
    if(seed < 0)
      seed = -seed;

    random = new Random();
    reseed();
  }
  
  
  public final int nextRange(int min, int max)
  {
    return min + (Math.abs(random.nextInt()) % (max - min + 1));
  }
}
