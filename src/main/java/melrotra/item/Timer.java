package melrotra.item;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import melrotra.item.events.message.ExceptionMessage;
import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.type.ItemType;

/**
 * A timer of a project: fires functions on a schedule. Each firing recalculates the functions in
 * their order, unless it falls in one of the excluded periods. At fixed rate the firings start
 * every period; at fixed delay each starts a period after the end of the previous one.
 */
public class Timer extends Item {
	private List<FunctionHandler> functions = new ArrayList<FunctionHandler>();
	private List<ExcludedPeriod> excluded = new ArrayList<ExcludedPeriod>();
	private boolean fixedRate = true;
	private long initialDelay;
	private long delay = 1;
	private ScheduledFuture<?> future;

	public Timer(NameAndPackage namePackage) {
		super(namePackage);
	}

	@Override
	public ItemType getItemType() {
		return ItemType.TIMER;
	}

	/**
	 * @param initialDelay seconds before the first firing
	 * @param delay seconds between the firings
	 */
	public synchronized void setSchedule(long initialDelay, long delay, boolean fixedRate) {
		this.initialDelay = initialDelay;
		this.delay = delay;
		this.fixedRate = fixedRate;
	}

	public synchronized boolean isFixedRate() {
		return fixedRate;
	}

	/** Seconds before the first firing */
	public synchronized long getInitialDelay() {
		return initialDelay;
	}

	/** Seconds between the firings */
	public synchronized long getDelay() {
		return delay;
	}

	/** The functions fired, in their order */
	public synchronized List<FunctionHandler> getFunctions() {
		return new ArrayList<FunctionHandler>(functions);
	}

	public synchronized void setFunctions(List<FunctionHandler> functions) {
		this.functions = new ArrayList<FunctionHandler>(functions);
	}

	public synchronized List<ExcludedPeriod> getExcluded() {
		return new ArrayList<ExcludedPeriod>(excluded);
	}

	public synchronized void setExcluded(List<ExcludedPeriod> excluded) {
		this.excluded = new ArrayList<ExcludedPeriod>(excluded);
	}

	/** The functions it fires */
	@Override
	public List<Item> getUsedItems() {
		return new ArrayList<Item>(getFunctions());
	}

	/** True if the time falls in one of the excluded periods */
	public boolean isExcluded(Calendar time) {
		for (ExcludedPeriod period : getExcluded()) {
			if (period.contains(time)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts firing on the scheduler of the machine, after stopping a schedule already running;
	 * the errors of the functions go to the messages of the machine
	 */
	public synchronized void start(final Machine machine) {
		stop();
		Runnable firing = new Runnable() {
			public void run() {
				fire(machine);
			}
		};
		ScheduledExecutorService scheduler = machine.getScheduler();
		if (fixedRate) {
			future = scheduler.scheduleAtFixedRate(firing, initialDelay, delay, TimeUnit.SECONDS);
		} else {
			future = scheduler.scheduleWithFixedDelay(firing, initialDelay, delay, TimeUnit.SECONDS);
		}
	}

	/** Stops firing; a firing already running ends normally */
	public synchronized void stop() {
		if (future != null) {
			future.cancel(false);
			future = null;
		}
	}

	/** Stops firing */
	@Override
	public void removed() {
		stop();
	}

	/** Recalculates the functions in their order, unless now is excluded */
	private void fire(Machine machine) {
		if (isExcluded(Calendar.getInstance())) {
			return;
		}
		for (FunctionHandler function : getFunctions()) {
			try {
				function.recalculate();
			} catch (FunctionCalculationException e) {
				machine.raiseMessages(new ExceptionMessage("Timer " + getNamePackage(), "Firing the function " + function.getNamePackage() + " got", e));
			} catch (RuntimeException e) {
				// caught here, or the scheduler would stop the timer
				machine.raiseMessages(new ExceptionMessage("Timer " + getNamePackage(), "Firing the function " + function.getNamePackage() + " got", e));
			}
		}
	}
}
