package com.lordarix.duanju.search.vm

/**
 * A row of the drama search result list: a result ([SearchDataItemVO]), the all-match card
 * ([SearchDataAllMatchItem]), a recommendation ([SimilarDataItemVO]) or one of the tip rows
 * ([SimilarTipItemVO], [NoMoreTipItemVO]).
 */
interface ISearchResultItemVO

/** A drama found by the keyword. */
class SearchDataItemVO(val data: SearchResultVO) : ISearchResultItemVO

/** The drama whose title matches the keyword exactly, shown as the large card on top. */
class SearchDataAllMatchItem(val data: SearchResultVO, val tip: String = "") : ISearchResultItemVO

/** A recommended drama, listed after the results. */
class SimilarDataItemVO(val data: SearchResultVO) : ISearchResultItemVO

/** The title row above the recommendations. */
class SimilarTipItemVO(val tip: String = "猜你喜欢") : ISearchResultItemVO

/** The last row, telling that there are no more results. */
class NoMoreTipItemVO(val tip: String = "没有更多了") : ISearchResultItemVO
