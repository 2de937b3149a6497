/*
 * Lists a pass's history in a vertical RecyclerView. newInstance stores the pass id in the
 * arguments, onCreate builds the view model from that id, and onCreateView attaches the view
 * model's adapter to the list. onCreate must therefore have created the view model before
 * onCreateView runs.
 */
package com.sellalin.jmsenduserapp.ticket.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.ticket.viewmodel.TicketHistoryViewModel;
import com.brivemex.common.utils.JWLocalizer;

public class TicketHistoryFragment extends JMSGenericFragment {


    /**
     * Kept if onCreate runs again on this same instance, because of the null check there.
     */
    private TicketHistoryViewModel viewModel;

    public RecyclerView recyclerView;

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.ticket_details_history_title, getActivity());
    }

    public static TicketHistoryFragment newInstance(String ticketId) {
        TicketHistoryFragment myFragment = new TicketHistoryFragment();

        Bundle args = new Bundle();
        // The key matches the one the activity uses for its intent extra, so the same id flows
        // from intent to arguments.
        args.putString("pass_id", ticketId);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is null when the key is missing from the arguments, and then no view model is
        // created.
        String ticketId = getArguments().getString("pass_id", null);
        if (viewModel == null && ticketId != null) {
            viewModel = new TicketHistoryViewModel(getActivity().getApplicationContext(), ticketId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_history_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Fixed size lets the list skip measuring itself again when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(viewModel.getAdapter());

        return view;
    }

}
