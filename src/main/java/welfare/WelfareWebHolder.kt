package welfare

/**
 * Holder for a welfare page that is prepared ahead of use; WelfareWebViewPreinitHelper keeps one
 * for the welfare tab and one for the welfare activity, each created when first read.
 */
class WelfareWebHolder
