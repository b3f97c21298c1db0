/*
 * Stand-in for the fleet multiplatform shims library, which no package registry serves: only the
 * members this project calls, backed by the JVM's own atomics, maps and threads.
 */
package fleet.multiplatform.shims

import java.util.concurrent.atomic.AtomicReference

class AtomicRef<T>(initial: T) {
  private val reference = AtomicReference(initial)

  @Suppress("UNCHECKED_CAST")
  constructor() : this(null as T)

  fun get(): T = reference.get()
  fun set(value: T) = reference.set(value)
  fun getAndSet(value: T): T = reference.getAndSet(value)
  fun compareAndSet(expected: T, new: T): Boolean = reference.compareAndSet(expected, new)
  fun getAndUpdate(update: (T) -> T): T = reference.getAndUpdate(update)
}

typealias ConcurrentHashMap<K, V> = java.util.concurrent.ConcurrentHashMap<K, V>

fun currentThreadId(): Long = Thread.currentThread().id
