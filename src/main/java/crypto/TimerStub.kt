/*
 * Concrete CryptoHelper subclass built from a Timer2 and adding no members.
 */
package crypto

import timer.Timer2

class TimerStub constructor(timer: Timer2) : CryptoHelper() {

}
