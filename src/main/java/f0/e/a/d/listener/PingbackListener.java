/*
 * Empty interface that declares no callbacks or other members.
 */
package f0.e.a.d.listener;

public interface PingbackListener {
}
