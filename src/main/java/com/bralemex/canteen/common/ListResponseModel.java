package com.bralemex.canteen.common;

import java.util.List;

import lombok.Data;

/**
 * One page of a paged answer; records are left untyped, the caller re-reads them.
 */
@Data
public class ListResponseModel {
    private List<Object> records;
    private int total;
    private int size;
    private int current;
    private int pages;
}
