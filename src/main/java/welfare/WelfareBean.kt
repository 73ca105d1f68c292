package welfare

/** The welfare entry the theater page may show (only held by TheaterViewModel.welfareData so far). */
class WelfareBean
