package com.telridex.murtastic;

public class PulseCounter {
	private int tick, cycle;
	private boolean on;
	private int offDuration, onDuration, cycleCount;
	
	public PulseCounter(int offDur, int onDur, int cycleCount) {
		this.offDuration = offDur;
		this.onDuration = onDur;
		this.cycleCount = cycleCount;
	}

	public int getCycle(){
		return cycle;
	}
	
	public void setCycleCount(int count){
		cycleCount = count;
	}
	
	public void reset(){
		tick = 0;
		on = false;
		cycle = 0;
	}
	
	// Returns true whenever the counter steps to the next cycle or wraps back to the first one.
	public boolean advance(){
		
		boolean ticked = false;
		tick++;
		if (tick >= onDuration && on == false){
			ticked = true;
			tick = 0;
			cycle++;
			if (cycle >= (cycleCount - 1)){
				on = true;
			}
		} else if (tick >= offDuration && on == true) {
			ticked = true;
			tick = 0;
			cycle = 0;			
			on = false;
		}
		return ticked;
	}	
}
