/*
 * Implements an executor service's submit, invokeAny and invokeAll on top of the single execute
 * method that subclasses supply. Every task is wrapped in a ListenableFutureTask, handed to
 * execute, and returned as the caller's future. invokeAny delegates to
 * MoreExecutors.invokeAnyImpl, while both invokeAll forms run all tasks and then wait on each
 * future in list order. If either invokeAll leaves early, its finally block cancels every future
 * it created.
 */
package com.google.common.util.concurrent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

abstract class AbstractListeningExecutorService
  implements ListeningExecutorService
{
  @Override
  public ListenableFuture<?> submit(Runnable task)
  {
    // The Runnable form is given a null result, so get() on the returned future yields null once
    // the task finishes normally.
    ListenableFutureTask<Object> future = ListenableFutureTask.create(task, null);
    execute(future);
    return future;
  }
  
  @Override
  public <T> ListenableFuture<T> submit(Runnable task, T result)
  {
    ListenableFutureTask<T> future = ListenableFutureTask.create(task, result);
    execute(future);
    return future;
  }
  
  @Override
  public <T> ListenableFuture<T> submit(Callable<T> task)
  {
    ListenableFutureTask<T> future = ListenableFutureTask.create(task);
    execute(future);
    return future;
  }
  
  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
    throws InterruptedException, ExecutionException
  {
    try
    {
      // Passing false and 0 selects the untimed path, where no deadline exists for invokeAnyImpl
      // to hit.
      return MoreExecutors.invokeAnyImpl(this, tasks, false, 0L);
    }
    catch (TimeoutException cannotHappen)
    {
      // The checked TimeoutException must still be caught because invokeAnyImpl declares it, so it
      // is turned into an unchecked error instead.
      throw new AssertionError();
    }
  }
  
  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
    throws InterruptedException, ExecutionException, TimeoutException
  {
    return MoreExecutors.invokeAnyImpl(this, tasks, true, unit.toNanos(timeout));
  }
  
  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
    throws InterruptedException
  {
    if (tasks == null) {
      throw new NullPointerException();
    }
    List<Future<T>> futures = new ArrayList(tasks.size());
    boolean done = false;
    try
    {
      // Each future is added to the list before execute is called, so if execute throws, the
      // finally block can still cancel that task along with the earlier ones.
      for (Iterator<? extends Callable<T>> it = tasks.iterator(); it.hasNext();)
      {
        Callable<T> t = it.next();
        ListenableFutureTask<T> f = ListenableFutureTask.create(t);
        futures.add(f);
        execute(f);
      }
      for (Iterator<Future<T>> it = futures.iterator(); it.hasNext();)
      {
        Future<T> f = it.next();
        // Cancellation and task failures are swallowed here because the caller reads them from the
        // returned futures; only interruption escapes.
        if (!f.isDone()) {
          try
          {
            f.get();
          }
          catch (CancellationException ignore) {}catch (ExecutionException ignore) {}
        }
      }
      // Reached only after every future is done; an InterruptedException from get leaves this
      // false, so the finally block cancels all tasks with interrupts.
      done = true;
      return futures;
    }
    finally
    {
      if (!done) {
        for (Iterator<Future<T>> it = futures.iterator(); it.hasNext();)
        {
          Future<T> f = it.next();
          f.cancel(true);
        }
      }
    }
  }
  
  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
    throws InterruptedException
  {
    if ((tasks == null) || (unit == null)) {
      throw new NullPointerException();
    }
    // Remaining time budget in nanoseconds, reduced after each execute call and each wait.
    long nanos = unit.toNanos(timeout);
    List<Future<T>> futures = new ArrayList(tasks.size());
    boolean done = false;
    try
    {
      // All futures are built before any task runs, so the cleanup list is complete even if the
      // deadline passes midway through submission.
      for (Callable<T> t : tasks) {
        futures.add(ListenableFutureTask.create(t));
      }
      long lastTime = System.nanoTime();
      for (Iterator<Future<T>> it = futures.iterator(); it.hasNext();)
      {
        execute((Runnable)it.next());
        long now = System.nanoTime();
        // Time spent inside execute counts against the budget; with a 100 ms timeout and 120 ms
        // spent submitting, nanos goes negative and the method returns with done still false.
        nanos -= now - lastTime;
        lastTime = now;
        if (nanos <= 0L) {
          return futures;
        }
      }
      for (Iterator<Future<T>> it = futures.iterator(); it.hasNext();)
      {
        Future<T> f = it.next();
        if (!f.isDone())
        {
          // Checked before each wait so a spent budget returns at once instead of calling get with
          // zero or a negative timeout.
          if (nanos <= 0L) {
            return futures;
          }
          try
          {
            // Waits at most the remaining budget; on TimeoutException the method returns with done
            // false, so the unfinished tasks are cancelled.
            f.get(nanos, TimeUnit.NANOSECONDS);
          }
          catch (CancellationException ignore) {}catch (ExecutionException ignore) {}catch (TimeoutException toe)
          {
            return futures;
          }
          // Deduct the time this wait took before moving to the next future.
          long now = System.nanoTime();
          nanos -= now - lastTime;
          lastTime = now;
        }
      }
      done = true;
      return futures;
    }
    finally
    {
      // Cancel everything when the deadline passed or an exception was thrown
      if (!done) {
        for (Iterator<Future<T>> it = futures.iterator(); it.hasNext();)
        {
          Future<T> f = it.next();
          f.cancel(true);
        }
      }
    }
  }
}
