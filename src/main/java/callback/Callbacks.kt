package callback

/** Callback types shared by the crypto helpers. */
class Callbacks {
    /** Marks a class that can be set as a helper's callback. */
    interface Callback
}
